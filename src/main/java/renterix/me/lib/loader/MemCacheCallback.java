/*
 * Carries one picture request through the memory cache step. The fields keep everything the disk
 * step needs, and run is called once the lookup has filled value. On a miss, run passes those
 * fields unchanged to the owner's loadFromDisk.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.Callback;

/**
 * Holds the result of a memory cache lookup. Run after a miss, it goes on to the disk stage with
 * the same request.
 */
final class MemCacheCallback extends Callback<Bitmap> {
    final BaseLoader owner;
    final Artwork request;
    final BitmapCallback callback;
    final Context context;
    final String key;
    final String tag;

    MemCacheCallback(BaseLoader owner, Artwork request, BitmapCallback callback, Context context, String key, String tag) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.context = context;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // A hit leaves nothing more to do here.
        if (value == null)
            owner.loadFromDisk(callback, request, context, key, tag);
    }
}
