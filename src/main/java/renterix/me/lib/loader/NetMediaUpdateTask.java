/*
 * Updates a stored favorite on the loader thread and then records false as the result.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class NetMediaUpdateTask extends LoadTask<Boolean> {
    final NetMediaLoader loader;
    final VideoFile item;
    final Callback dataObject;

    NetMediaUpdateTask(NetMediaLoader loader, ErrorCallback callback, Callback dataObject, VideoFile item, Callback dataObject1) {
        super(callback, dataObject);
        this.loader = loader;
        this.item = item;
        this.dataObject = dataObject1;
    }

    @Override
    public final void load() {
        loader.getMediaStore().updateFavorite(item);
        // Written only after updateFavorite returns; false is stored whatever the update did.
        this.dataObject.value = false;
    }
}
