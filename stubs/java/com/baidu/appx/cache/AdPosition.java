// Stand-in for the AppX ad SDK's ad position: passed through, never read.
package com.baidu.appx.cache;

public class AdPosition {
}
