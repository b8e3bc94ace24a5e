/*
 * Process-wide bitmap memory cache keyed by picture URL, plus a looper thread that runs cache
 * lookups as MemCacheLoadTasks. The cache itself is static, so the static helpers work even when
 * no thread has been started.
 */
package renterix.me.lib.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.Logger;

public final class MemCacheThread extends LoaderThread {
    protected static MemCacheThread instance;
    /**
     * Capacity in the unit used by LruBitmapCache.sizeOf, which is bytes: 8 × 1024 × 1024 =
     * 8,388,608, or 8 MiB.
     */
    private static int maxSizekb = 8 * 1024 * 1024;
    /**
     * Shared by every caller and every thread; all keys are Artwork.picUrl values.
     */
    private static LruCache<String, Bitmap> cache = new LruBitmapCache(maxSizekb);

    protected MemCacheThread() {
        super("MemCacheThread");
    }

    /**
     * Starts the thread on first use and blocks in waitUntilReady before returning it.
     */
    public static MemCacheThread getInstance() {
        if (instance == null) {
            instance = new MemCacheThread();
            instance.start();
            waitUntilReady(instance);
        }
        return instance;
    }

    public static Bitmap getFromCache(Artwork request) {
        Logger.log("MemCacheThread", "memCache");
        return peekCache(request);
    }

    public static boolean isCached(Artwork request) {
        return peekCache(request) != null;
    }

    /**
     * The first bitmap stored for a URL is kept; this is a no-op when the URL is null, the bitmap
     * is null, or the URL is already cached.
     */
    public static void putInCache(Artwork request, Bitmap bitmap) {
        if (peekCache(request) == null) {
            String picUrl = request.picUrl();
            if (picUrl != null && bitmap != null)
                cache.put(picUrl, bitmap);
        }
    }

    public synchronized static void shutdown() {
        if (instance != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    /**
     * Does nothing when the entry is absent or the URL is null.
     */
    public static void removeFromCache(Artwork request) {
        if (peekCache(request) != null && cache != null) {
            String picUrl = request.picUrl();
            if (picUrl != null)
                cache.remove(picUrl);
        }

    }

    public static void clearCache() {
        if (cache != null)
            cache.evictAll();
    }

    /**
     * Expects a non-null request; a null picUrl gives a miss.
     */
    public static Bitmap peekCache(Artwork request) {
        Bitmap cached = null;
        String picUrl = request.picUrl();
        if (picUrl != null)
            cached = cache.get(picUrl);
        return cached;
    }

    /**
     * The tag travels as MemCacheLoadTask's key and is passed back to the caller through
     * deliverBitmap.
     */
    public final void loadAsync(BitmapCallback bitmapCallback, Callback<Bitmap> resultHolder, Artwork request, LoadCallback listener, String tag) {
        handler.post(new MemCacheLoadTask(this, request, listener, bitmapCallback, tag, resultHolder));
    }
}
