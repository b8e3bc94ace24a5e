package renterix.me.lib.loader;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that loads the episode list, running on the loader
 * thread via the { VideoPlayerApi } wrapper.
 */
final class EpisodesTask extends LoadTask<List<VidOnMeMode$EpisondesData>> {
    final Callback resultCallback;

    final VideoPlayerApi owner;
    final int tvShowId;

    EpisodesTask(VideoPlayerApi owner, ErrorCallback listener, Callback loadTask,
	   int tvShowId, Callback resultCallback) {
	super(listener, loadTask);
	this.owner = owner;
	this.tvShowId = tvShowId;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	// The owner itself is passed to the history store along with the show id.
	resultCallback.value = owner.getHistoryStore().getSeasonEpisodes(owner, tvShowId);
    }
}
