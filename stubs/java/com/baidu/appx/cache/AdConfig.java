// Stand-in for the AppX ad SDK's ad configuration: passed through, never read.
package com.baidu.appx.cache;

public class AdConfig {
}
