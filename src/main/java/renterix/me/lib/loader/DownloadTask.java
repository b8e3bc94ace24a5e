/*
 * Runnable executed on TaskExecutor for each retried image request, delivering the first bitmap it
 * can find. It tries four sources in order, each cheaper than the next: the memory cache, the disk
 * file, the high-priority disk cache keyed by the hash of the picture path, and finally a network
 * download.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.DiskCache;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.Logger;

final class DownloadTask implements Runnable {
    final MultiDownloadThread owner;
    final Artwork request;
    final LoadCallback listener;
    final ErrorCallback loader;
    final Context context;
    final String key;
    final BitmapCallback callback;
    final String tag;

    DownloadTask(MultiDownloadThread owner, Artwork request, LoadCallback listener, ErrorCallback loader, Context context, String key, BitmapCallback callback, String tag) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.loader = loader;
        this.context = context;
        this.key = key;
        this.callback = callback;
        this.tag = tag;
    }


    @Override
    public final void run() {
        // A null request produces no delivery at all, so the callback is never invoked.
        if (request != null) {
            Bitmap bitmap = null;

            // The order matters: earlier branches avoid disk I/O and network traffic whenever a
            // cheaper copy already exists.
            if (MemCacheThread.isCached(request)){
                Logger.log("MutilDownloadThread", "mem");
                bitmap = MemCacheThread.getFromCache(request);
            } else if (DiskCacheThread.hasDiskFile(request)){
                Logger.log("MutilDownloadThread", "disk");
                bitmap = DiskCacheThread.loadBitmap(request);
            } else if (DiskCacheThread.isInHighPriorityCache(request)) {
                Logger.log("MutilDownloadThread", "disk hp");

                DiskCache cache = DiskCache.getInstance();
                String url = request.picPath();
                // With no DiskCache instance or an empty picture path, bitmap stays null and a
                // null result is delivered.
                if (cache != null && !TextUtils.isEmpty(url)) {
                    bitmap = cache.get(HashUtil.hash(url));
                }
            } else {
                // The final argument true is passed straight to LoaderThread.downloadBitmap for a
                // download that no cache could satisfy.
                bitmap = LoaderThread.downloadBitmap(request, context, key, true);
            }
            // Runs on every non-null request, including when every source failed and bitmap is
            // still null.
            LoaderThread.deliverBitmap(listener, callback, bitmap, tag);
        }

    }
}
