/*
 * Memory-bounded LRU cache whose capacity is counted in bitmap bytes rather than in the number of
 * entries.
 */
package renterix.me.lib.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

final class LruBitmapCache extends LruCache {
    LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {

    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bmp = (Bitmap) value;

        // Counts the bytes in the pixel buffer; for example, a 100×100 ARGB_8888 bitmap has 400
        // row bytes × 100 rows = 40,000.
        return bmp.getRowBytes() * bmp.getHeight();
    }
}
