/*
 * Looks up the favorite for a player id on the loader thread and stores it, which may be null, as
 * the result.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class NetMediaGetTask extends LoadTask<VideoFile> {
    final NetMediaLoader loader;
    final Callback dataObject;
    final String playerId;

    NetMediaGetTask(NetMediaLoader loader, ErrorCallback callback, Callback dataObject, Callback dataObject1, String playerId) {
        super(callback, dataObject);
        this.loader = loader;
        this.dataObject = dataObject1;
        this.playerId = playerId;
    }

    @Override
    public final void load() {
        // The VideoFile comes from the favorites store keyed by playerId.
        dataObject.value = loader.getMediaStore().getFavorite(playerId);
    }
}
