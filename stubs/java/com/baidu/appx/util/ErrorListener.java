// Stand-in for the AppX ad SDK's image load listener: error is null when the image was saved to filePath.
package com.baidu.appx.util;

public interface ErrorListener {

    void onAdLoadResult(Error error, String url, String filePath);
}
