// Stand-in for the AppX ad SDK's image loader: there is no ad service here, so no image is fetched; a load is answered as failed.
package com.baidu.appx.util;

import com.baidu.appx.cache.IconDownloadCallback;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static void cancel(String tag) {
    }

    public void loadImage(String url, String tag, ErrorListener listener) {
        listener.onAdLoadResult(new Error("no ad service"), url, null);
    }

    public void download(String url, IconDownloadCallback callback) {
    }
}
