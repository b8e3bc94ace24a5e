/*
 * Loader-thread task posted by PlaylistApi.onSettingSaved that stores the playlist store's
 * isWatched answer for a string and a number in the callback value.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { PlaylistApi } wrapper.
 */
final class UpdateWatchTimeTask extends LoadTask<Boolean> {
    final Callback resultCallback;

    final String value;
    final PlaylistApi owner;
    /**
     * Receives the limit argument of onSettingSaved, while value receives its overwrite string.
     */
    final int time;

    UpdateWatchTimeTask(PlaylistApi owner, ErrorCallback errorCallback,
	   Callback task, String value, int time, Callback resultCallback) {
	super(errorCallback, task);
	this.value = value;
	this.time = time;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getPlaylistStore().isWatched(value, time);
    }
}
