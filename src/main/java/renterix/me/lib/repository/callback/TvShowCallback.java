/*
 * Extends BaseCallback with TV show events delivered through typed Callbacks: a Boolean result and
 * metadata per show id string, a TaskInfo per show and season string, and an episode data list per
 * int id.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;

import renterix.me.lib.model.TaskInfo;

public interface TvShowCallback extends BaseCallback {

    void onTvShowResult(Callback<Boolean> callback, String tvId);

    void onTvShowMeta(Callback<VidOnMeMode$MetaData> callback, String tvId, String title);

    void onSeasonResult(Callback<TaskInfo> callback, String tvId, String season);

    /**
     * Loads the episode data of the TV show with the given id.
     */
    void onSeasonEpisodes(Callback<List<VidOnMeMode$EpisondesData>> callback, int tvShowId);
}
