/*
 * Chooses the next stage for one picture request on the loader's thread. A hit in the high
 * priority cache goes to owner.postCacheTask, and anything else goes to owner.onImageError
 * together with the context and key used for fetching.
 */
package renterix.me.lib.loader;

import android.content.Context;

import renterix.me.lib.model.Artwork;

/**
 * Runs on the loader's thread for a full-size picture: one already in the high priority disk cache
 * is read from there, any other is downloaded.
 */
final class ImageDoneTask implements Runnable {
    final BaseLoader owner;
    final BitmapCallback callback;
    final Artwork request;
    final Context context;
    final String key;
    final String tag;

    ImageDoneTask(BaseLoader owner, BitmapCallback callback, Artwork request, Context context, String key, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.request = request;
        this.context = context;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // The check is static and depends only on request; context and key matter only on the miss
        // branch.
        if (BaseLoader.isHighPriorityCached(request))
            owner.postCacheTask(callback, request, tag);
        else
            owner.onImageError(callback, request, context, key, tag);
    }
}
