/*
 * Extends BaseCallback with episode events that hand their results to typed Callbacks: SourceFile
 * lists and items, TransferState values, and Boolean outcomes for delete, flag and update.
 * onDeviceSet takes a DeviceInfo and no Callback.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.model.TransferState;

public interface EpisodeCallback extends BaseCallback {

    /**
     * Overloads BaseCallback.setListener with a Callback of SourceFile lists.
     */
    void setListener(Callback<List<SourceFile>> listener);

    void onEpisodesByPath(Callback<List<SourceFile>> callback, String path);

    void onEpisodeDeleted(Callback<Boolean> callback, String refreshUrl, String videoTitle, String gateway);

    void onEpisodeByPath(Callback<TransferState> callback, String _id);

    void onEpisodeFlag(Callback<Boolean> callback, String urlParameter);

    void onEpisode(Callback<SourceFile> callback, String videoTitle, String path, String gateway);

    void onEpisodeUpdated(Callback<Boolean> callback, String save, String videoTitle, String movieUrl, String title, String url, String season);

    void onDeviceSet(DeviceInfo device);

    /**
     * Delivers TransferState lists rather than SourceFile lists, matching
     * DeviceCallback.onEpisodesLoaded.
     */
    void onEpisodesPage(Callback<List<TransferState>> callback, String path, int paging, int maxResults, DeviceInfo device);
}
