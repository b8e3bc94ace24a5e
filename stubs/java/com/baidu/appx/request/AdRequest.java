// Stand-in for the AppX ad SDK's request: tag carries the caller's key (the ad id) back to its callback.
package com.baidu.appx.request;

public class AdRequest {
    public Object tag;

    public AdRequest(Object tag) {
        this.tag = tag;
    }
}
