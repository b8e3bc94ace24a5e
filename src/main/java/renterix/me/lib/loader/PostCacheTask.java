/*
 * Wraps one picture request so that it can be posted and later queued on DiskCacheThread.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.Artwork;

/**
 * Runs on the loader's thread and hands the lookup of a picture in the high priority disk cache to
 * DiskCacheThread, which delivers it to the loader's listener.
 */
final class PostCacheTask implements Runnable {
    final BaseLoader owner;
    final Artwork request;
    final BitmapCallback callback;
    final String tag;

    PostCacheTask(BaseLoader owner, Artwork request, BitmapCallback callback, String tag) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // The owner's listener is read when the task runs, not when it was built, so a listener
        // swapped in meanwhile gets the result.
        DiskCacheThread.getInstance().postLookup(callback, request, owner.listener, tag);
    }
}
