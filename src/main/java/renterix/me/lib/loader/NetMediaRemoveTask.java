/*
 * Removes a favorite on the loader thread and records false once the removal returns.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class NetMediaRemoveTask extends LoadTask<Boolean> {
    final NetMediaLoader loader;
    final VideoFile item;
    final Callback dataObject;

    NetMediaRemoveTask(NetMediaLoader loader, ErrorCallback callback, Callback dataObject, VideoFile item, Callback dataObject1) {
        super(callback, dataObject);
        this.loader = loader;
        this.item = item;
        this.dataObject = dataObject1;
    }

    @Override
    public final void load() {
        loader.getMediaStore().removeFavorite(item);
        // False here marks the item as no longer a favorite; it is not set if removeFavorite
        // throws.
        this.dataObject.value = false;
    }
}
