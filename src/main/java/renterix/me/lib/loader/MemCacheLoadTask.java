/*
 * Looks up a request in the memory cache on the memory-cache thread. On a hit it delivers the
 * bitmap, and it always records the result, a bitmap or null, in the result holder.
 */
package renterix.me.lib.loader;

import android.graphics.Bitmap;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.Callback;

final class MemCacheLoadTask implements Runnable {
    final MemCacheThread cache;
    final Artwork request;
    final LoadCallback listener;
    final BitmapCallback callback;
    final String key;
    final Callback resultHolder;

    MemCacheLoadTask(MemCacheThread cache, Artwork request, LoadCallback listener, BitmapCallback lisenter, String key, Callback resultHolder) {
        this.cache = cache;
        this.request = request;
        this.listener = listener;
        this.callback = lisenter;
        this.key = key;
        this.resultHolder = resultHolder;
    }


    @Override
    public final void run() {
        Bitmap bitmap = null;

        if (request != null) {
            // This task's key is passed to deliverBitmap as the tag.
            bitmap = MemCacheThread.peekCache(request);

            // A miss delivers nothing; the next stage has to read the null left in resultHolder.
            if (bitmap != null) {
                LoaderThread.deliverBitmap(listener, callback, bitmap, key);
            }
        }

        // Null when the request is null or not cached.
        resultHolder.value = bitmap;
    }
}
