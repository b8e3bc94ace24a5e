// Stand-in for the AppX ad SDK's icon download callback: the stand-in image loader never downloads, so it is never answered.
package com.baidu.appx.cache;

public final class IconDownloadCallback {

    IconDownloadCallback(IconResourceManager manager, String iconName) {
    }
}
