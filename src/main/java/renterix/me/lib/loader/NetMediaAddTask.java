/*
 * Adds a video to favorites on the loader thread and records true once the call returns.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class NetMediaAddTask extends LoadTask<Boolean> {
    final NetMediaLoader loader;
    final VideoFile item;
    final Callback dataObject;

    NetMediaAddTask(NetMediaLoader loader, ErrorCallback callback, Callback dataObject, VideoFile item, Callback dataObject1) {
        super(callback, dataObject);
        this.loader = loader;
        this.item = item;
        this.dataObject = dataObject1;
    }

    @Override
    public final void load() {
        loader.getMediaStore().addFavorite(item);
        // Skipped if addFavorite throws, so the value is only true after a completed add.
        this.dataObject.value = true;
    }
}
