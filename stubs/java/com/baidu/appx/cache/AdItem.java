// Stand-in for the AppX ad SDK's ad: the urls of its download, close and corner images.
package com.baidu.appx.cache;

import org.json.JSONObject;

public class AdItem {
    private final Download download = new Download();
    private final Media media = new Media();

    public static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        JSONObject download = json.optJSONObject("download");
        JSONObject media = json.optJSONObject("media");
        if (download != null) {
            item.download.setUrl(download.optString("url"));
        }
        if (media != null) {
            item.media.setCloseUrl(media.optString("closeUrl"));
            item.media.setCornerUrl(media.optString("cornerUrl"));
        }
        return item;
    }

    public Download getDownload() {
        return download;
    }

    public Media getMedia() {
        return media;
    }

    public static class Download {
        private String url = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Media {
        private String closeUrl = "";
        private String cornerUrl = "";

        public String getCloseUrl() {
            return closeUrl;
        }

        public void setCloseUrl(String closeUrl) {
            this.closeUrl = closeUrl;
        }

        public String getCornerUrl() {
            return cornerUrl;
        }

        public void setCornerUrl(String cornerUrl) {
            this.cornerUrl = cornerUrl;
        }
    }
}
