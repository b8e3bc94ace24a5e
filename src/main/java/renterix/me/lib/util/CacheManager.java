/*
 * A lazily built single instance whose clear passes straight to MemCacheThread.clearCache; it
 * holds no state of its own.
 */
package renterix.me.lib.util;

import renterix.me.lib.loader.MemCacheThread;

/**
 * Clears the bitmaps held in memory, so that pictures removed from the disk caches are loaded
 * again.
 */
public final class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void clear() {
        // Disk files are not touched here.
        MemCacheThread.clearCache();
    }
}
