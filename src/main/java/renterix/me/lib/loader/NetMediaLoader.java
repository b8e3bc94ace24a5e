/*
 * Favorites loader for network media. Each FavoriteCallback method posts one task to the handler
 * owned by NetMediaManagerThread, and this loader serves as both the store owner and the
 * ErrorCallback. The result reaches the caller through the same Callback object, which is passed
 * both to the task base and as its result holder.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.FavoriteCallback;

public final class NetMediaLoader extends BaseLoader implements FavoriteCallback, ErrorCallback {
    public NetMediaLoader(Context context) {
        super(context);
    }

    /**
     * Overloads BaseLoader.setListener(LoadCallback) with a different parameter type; this version
     * queues a load of the favorites list and does not set a listener.
     */
    @Override
    public final void setListener(Callback<List<VideoFile>> dataObject) {
        handler.post(new NetMediaListTask(this, this, dataObject, dataObject));
    }

    @Override
    public final void onFavorite(Callback<VideoFile> dataObject, String playerId) {
        handler.post(new NetMediaGetTask(this, this, dataObject, dataObject, playerId));
    }

    /**
     * Despite the name, this looks up a device by player id and name through the device store.
     */
    @Override
    public final void onFavoriteAdded(Callback<DeviceInfo> dataObject, String playerId, String name) {
        handler.post(new NetMediaQueryTask(this, this, dataObject, dataObject, playerId, name));
    }

    /**
     * The update callback runs NetMediaAddTask, which stores true.
     */
    @Override
    public final void onFavoriteUpdated(Callback<Boolean> dataObject, VideoFile params) {
        handler.post(new NetMediaAddTask(this, this, dataObject, params, dataObject));
    }

    /**
     * Removal stores false once it completes.
     */
    @Override
    public final void onFavoriteRemoved(Callback<Boolean> dataObject, VideoFile params) {
        handler.post(new NetMediaRemoveTask(this, this, dataObject, params, dataObject));
    }

    /**
     * Saving runs NetMediaUpdateTask, which also stores false.
     */
    @Override
    public final void onFavoriteSaved(Callback<Boolean> dataObject, VideoFile params) {
        handler.post(new NetMediaUpdateTask(this, this, dataObject, params, dataObject));
    }
}
