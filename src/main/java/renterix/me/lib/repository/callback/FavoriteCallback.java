/*
 * Extends BaseCallback with favorite events over VideoFile values, with results going to typed
 * Callbacks. Adding is keyed by two strings and yields a DeviceInfo, while removal, saving and
 * updating yield Booleans.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.VideoFile;

public interface FavoriteCallback extends BaseCallback {

    /**
     * Overloads BaseCallback.setListener for VideoFile lists.
     */
    void setListener(Callback<List<VideoFile>> listener);

    void onFavorite(Callback<VideoFile> callback, String server);

    void onFavoriteRemoved(Callback<Boolean> callback, VideoFile favorite);

    void onFavoriteAdded(Callback<DeviceInfo> callback, String server, String Sid);

    void onFavoriteSaved(Callback<Boolean> callback, VideoFile videoFile);

    void onFavoriteUpdated(Callback<Boolean> callback, VideoFile videoData);
}
