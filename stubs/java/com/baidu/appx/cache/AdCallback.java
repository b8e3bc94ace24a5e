// Stand-in for the AppX ad SDK's ad callback: answered with the ad, or null when there is none.
package com.baidu.appx.cache;

public interface AdCallback {

    void onResult(AdItem item);
}
