/*
 * Handles AdApi's response for one ad id, which is carried in request.tag. It parses the body into
 * an AdItem and stores it on the matching AdCache entry. Non-empty download, close and corner URLs
 * are added to the entry's pending count, and each is loaded through ImageLoader, which reports
 * back to AdCache. With nothing pending, the entry is marked resolved and its callbacks fire. A
 * null body drops the entry and notifies its callbacks with no item.
 */
package com.baidu.appx.cache;

import com.baidu.appx.model.ResponseStatus;
import com.baidu.appx.net.ResultCallback;
import com.baidu.appx.request.AdRequest;
import com.baidu.appx.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import org.json.JSONObject;

final class AdDataCallback extends ResultCallback {
    final AdCache adCache;

    AdDataCallback(AdCache adCache) {
        this.adCache = adCache;
    }

    @Override
    public final void onResponse(AdRequest request, ResponseStatus status, JSONObject json) {
        // The tag holds the ad id the request was made for; without it the response cannot be
        // matched and is ignored.
        String adId = (String) request.tag;
        if (adId != null) {
            if (json != null) {
                AdItem adItem = AdItem.fromJson(json);
                HashMap<String, Object> entry = this.adCache.findEntry(adId);
                if (entry != null) {
                    entry.put(AdCache.KEY_AD_ITEM, adItem);
                    // If fromJson yields null, no images are queued, the count stays 0, and the
                    // check below notifies the callbacks with a null item.
                    if (!(adItem == null || entry == null)) {
                        int imagesToLoad = AdCache.getImagesToLoad(entry);
                        ArrayList urls = new ArrayList();
                        String[] candidates = {adItem.getDownload().getUrl(), adItem.getMedia().getCloseUrl(), adItem.getMedia().getCornerUrl()};
                        for (String url : candidates) {
                            if (url != null && url.length() > 0) {
                                urls.add(url);
                            }
                        }
                        // Adds to the existing count. For example, with 0 pending and non-empty
                        // download and corner URLs, the count becomes 2.
                        entry.put(AdCache.KEY_IMAGE_TO_LOAD, Integer.valueOf(urls.size() + imagesToLoad));
                        ListIterator listIterator = urls.listIterator();
                        while (listIterator.hasNext()) {
                            String imageUrl = (String) listIterator.next();
                            // The tag matches AdCache.removeEntry's prefix, and AdCache is the
                            // listener, so each result reaches onAdLoadResult.
                            ImageLoader.getInstance().loadImage(imageUrl, "SPECAIL_ADID_" + entry.get(AdCache.KEY_AD_ID) + "_", this.adCache);
                        }
                    }
                    // Still 0 only when no image URL was non-empty, so the entry resolves at once.
                    if (AdCache.getImagesToLoad(entry) == 0) {
                        entry.put(AdCache.KEY_IMAGE_TO_LOAD, -1);
                        AdCache.notifyCallbacks(entry);
                    }
                }
            } else {
                // The entry may already have been removed; the list removal and notifyCallbacks
                // both tolerate null.
                HashMap<String, Object> failedEntry = this.adCache.findEntry(adId);
                this.adCache.getEntries().remove(failedEntry);
                AdCache.notifyCallbacks(failedEntry);
            }
        }
    }
}
