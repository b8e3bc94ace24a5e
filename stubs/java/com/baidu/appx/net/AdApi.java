// Stand-in for the AppX ad SDK's network API: there is no ad service here, so an ad request answers with no ad and a resource version check with an error status.
package com.baidu.appx.net;

import com.baidu.appx.cache.AdConfig;
import com.baidu.appx.cache.AdPosition;
import com.baidu.appx.model.ResponseStatus;
import com.baidu.appx.request.AdRequest;

public class AdApi {
    static final int NO_SERVICE = -1;

    public static void request(String adId, int width, int height, AdConfig config, AdPosition position,
            ResultCallback callback) {
        callback.onResponse(new AdRequest(adId), new ResponseStatus(NO_SERVICE), null);
    }

    public static void requestResourceVersion(String localVersion, ResultCallback callback) {
        callback.onResponse(new AdRequest(localVersion), new ResponseStatus(NO_SERVICE), null);
    }

    public static void refresh() {
    }
}
