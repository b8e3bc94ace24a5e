/*
 * Turns each show callback into a task posted on the loader handler. Each method passes itself as
 * owner and error callback, and the same Callback as request and result holder. Tokens are saved
 * in the user store, metadata comes from the provider and season results come from logging out and
 * back in. Episodes come from the history store.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import renterix.me.lib.model.TaskInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.TvShowCallback;

/**
 * Wrapper that exposes asynchronous variants of the playback data calls
 * and delegates to the loader thread.
 */
public final class VideoPlayerApi extends BaseLoader implements ErrorCallback, TvShowCallback {

    public
	VideoPlayerApi(Context appContext) {
	super(appContext);
    }

    @Override
    public void onTvShowResult(Callback<Boolean> task, String token) {
	// StatusUpdateTask saves the token and then always reports true.
	handler.post(new StatusUpdateTask(this, this, task, token, task));
    }

    @Override
    public void onTvShowMeta(Callback<VidOnMeMode$MetaData> task, String key, String token) {
	handler.post(new MetaDataTask(this, this, task, key, token, task));
    }

    @Override
    public void onSeasonResult(Callback<TaskInfo> task, String path, String token) {
	// path becomes the login key and token the login type; logout runs first.
	handler.post(new ItemLoadTask(this, this, task, path, token, task));
    }

    @Override
    public void onSeasonEpisodes(Callback<List<VidOnMeMode$EpisondesData>> task, int tvShowId) {
	handler.post(new EpisodesTask(this, this, task, tvShowId, task));
    }
}
