/*
 * Caches ad requests by ad id in a list of entries, one HashMap each, holding the id, the parsed
 * AdItem, the callbacks waiting for it and a count of images still loading. requestAd joins an
 * existing entry or creates one and starts AdApi.request with AdDataCallback. That callback stores
 * the item and queues its images. onAdLoadResult, called once per image, puts the local file path
 * in place of each image URL and lowers the count. When the count reaches -1, every waiting
 * callback fires once and the list is cleared.
 */
package com.baidu.appx.cache;

import com.baidu.appx.net.AdApi;
import com.baidu.appx.net.ResultCallback;
import com.baidu.appx.util.ErrorListener;
import com.baidu.appx.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public final class AdCache implements ErrorListener {
    static final String KEY_AD_ID = "KEY_AD_ID";
    static final String KEY_AD_ITEM = "KEY_AD_ITEM";
    static final String KEY_CALLBACKS = "KEY_CALLBACKS";
    static final String KEY_IMAGE_TO_LOAD = "KEY_IMAGE_TO_LOAD";
    private ArrayList<HashMap<String, Object>> adEntries;
    private ResultCallback dataCallback;

    private AdCache() {
        this.dataCallback = new AdDataCallback(this);
    }

    /**
     * Package-level constructor whose byte argument is ignored; it only delegates to the private
     * constructor.
     */
    AdCache(byte unused) {
        this();
    }

    public static AdCache getInstance() {
        return AdCacheHolder.instance;
    }

    /**
     * Creates the list on first use, so callers never see null.
     */
    final ArrayList<HashMap<String, Object>> getEntries() {
        if (this.adEntries == null) {
            this.adEntries = new ArrayList<>();
        }
        return this.adEntries;
    }

    /**
     * Linear scan returning the first entry whose stored id equals adId, or null. Every entry gets
     * its id in requestAd, so get(KEY_AD_ID) is non-null.
     */
    final HashMap<String, Object> findEntry(String adId) {
        ListIterator<HashMap<String, Object>> listIterator = getEntries().listIterator();
        while (listIterator.hasNext()) {
            HashMap<String, Object> entry = listIterator.next();
            if (entry.get(KEY_AD_ID).equals(adId)) {
                return entry;
            }
        }
        return null;
    }

    // -1 marks an entry whose images have all been resolved
    static int getImagesToLoad(HashMap<String, Object> entry) {
        // A missing key reads as 0, the same as an entry whose response has not yet arrived.
        Object value = entry.get(KEY_IMAGE_TO_LOAD);
        if (value == null) {
            return 0;
        }
        return ((Integer) value).intValue();
    }

    /**
     * Checks every entry because several ads may share one image URL. Each entry counts how many
     * of its three image URLs match. Example: pending 3, and url equals both the download and
     * close URLs, so matches is 2 and 1 remains. A later corner match gives 0, which is clamped to
     * -1, and the callbacks fire.
     */
    private void replaceAdResource(String url, String imagePath) {
        for (int i = 0; i < getEntries().size(); i++) {
            HashMap<String, Object> entry = getEntries().get(i);
            AdItem adItem = (AdItem) entry.get(KEY_AD_ITEM);
            if (adItem != null) {
                int matches = 0;
                if (adItem.getDownload().getUrl().equals(url)) {
                    matches = 1;
                    adItem.getDownload().setUrl(imagePath);
                }
                if (adItem.getMedia().getCloseUrl().equals(url)) {
                    matches++;
                    adItem.getMedia().setCloseUrl(imagePath);
                }
                if (adItem.getMedia().getCornerUrl().equals(url)) {
                    matches++;
                    adItem.getMedia().setCornerUrl(imagePath);
                }
                if (matches > 0) {
                    entry.put(KEY_AD_ITEM, adItem);
                    int imagesToLoad = getImagesToLoad(entry) - matches;
                    // Zero or below is clamped to -1, the value requestAd treats as fully
                    // resolved.
                    if (imagesToLoad <= 0) {
                        imagesToLoad = -1;
                    }
                    entry.put(KEY_IMAGE_TO_LOAD, imagesToLoad);
                    if (imagesToLoad <= 0) {
                        notifyCallbacks(entry);
                    }
                }
            }
        }
    }

    @Override
    public final void onAdLoadResult(Error error, String url, String filePath) {
        // On error the URL is replaced with an empty path, so the pending count still falls and
        // waiting callbacks are not left waiting forever.
        if (error == null) {
            replaceAdResource(url, filePath);
        } else {
            replaceAdResource(url, "");
        }
    }

    /**
     * Each callback is added at most once per entry. An entry that is already resolved answers at
     * once, one still loading answers later, and a new entry starts a network request. The entry
     * is added before the request, so a response always finds it.
     */
    public final void requestAd(String adId, int width, int height, AdConfig adConfig, AdPosition adPosition, AdCallback adCallback) {
        boolean loading;
        HashMap<String, Object> entry = findEntry(adId);
        if (entry != null) {
            ArrayList callbacks = (ArrayList) entry.get(KEY_CALLBACKS);
            if (!callbacks.contains(adCallback)) {
                callbacks.add(adCallback);
                entry.put(KEY_CALLBACKS, callbacks);
            }
            // A count of 0 means the response is still pending, so it is treated as loading, just
            // like a positive count.
            if (getImagesToLoad(entry) != -1) {
                loading = true;
            } else {
                loading = false;
            }
            if (!loading) {
                notifyCallbacks(entry);
            }
            return;
        }
        HashMap<String, Object> newEntry = new HashMap<>();
        newEntry.put(KEY_AD_ID, adId);
        ArrayList newCallbacks = new ArrayList();
        newCallbacks.add(adCallback);
        newEntry.put(KEY_CALLBACKS, newCallbacks);
        newEntry.put(KEY_IMAGE_TO_LOAD, 0);
        getEntries().add(newEntry);
        AdApi.request(adId, width, height, adConfig, adPosition, this.dataCallback);
    }

    public final void removeEntry(String adId) {
        HashMap<String, Object> entry = findEntry(adId);
        if (entry != null) {
            // Uses the same tag prefix as the image loads queued by AdDataCallback, so cancelling
            // it stops this ad's pending downloads.
            String tag = "SPECAIL_ADID_" + adId + "_";
            ImageLoader.getInstance();
            ImageLoader.cancel(tag);
            getEntries().remove(entry);
        }
    }

    /**
     * Copies and then clears the shared callback list before calling any callback, so each waiting
     * callback runs once. A callback that calls requestAd again is added to the emptied list, not
     * the one being walked. adItem can be null when the response failed.
     */
    static void notifyCallbacks(HashMap<String, Object> entry) {
        if (entry != null) {
            AdItem adItem = (AdItem) entry.get(KEY_AD_ITEM);
            ArrayList callbacks = (ArrayList) entry.get(KEY_CALLBACKS);
            ArrayList snapshot = new ArrayList(callbacks);
            callbacks.clear();
            ListIterator listIterator = snapshot.listIterator();
            while (listIterator.hasNext()) {
                ((AdCallback) listIterator.next()).onResult(adItem);
            }
        }
    }
}
