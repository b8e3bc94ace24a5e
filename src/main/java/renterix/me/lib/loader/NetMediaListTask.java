/*
 * Loads the full favorites list on the loader thread and stores it as the callback's value.
 */
package renterix.me.lib.loader;

import java.util.List;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class NetMediaListTask extends LoadTask<List<VideoFile>> {
    final NetMediaLoader loader;
    final Callback callback;

    NetMediaListTask(NetMediaLoader loader, ErrorCallback callback, Callback callback1, Callback callback2) {
        super(callback, callback1);
        this.loader = loader;
        this.callback = callback2;
    }

    @Override
    public final void load() {
        // The list is passed on exactly as the store returned it; no sorting or filtering is done.
        callback.value = loader.getMediaStore().getFavorites();
    }
}
