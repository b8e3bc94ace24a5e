package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that stores a token in the user store, running on the
 * loader thread via the { VideoPlayerApi } wrapper.
 */
final class StatusUpdateTask extends LoadTask<Boolean> {
    final Callback resultCallback;

    final VideoPlayerApi owner;
    final String value;

    StatusUpdateTask(VideoPlayerApi owner, ErrorCallback errorCallback,
	   Callback callback, String value, Callback resultCallback) {
	super(errorCallback, callback);
	this.owner = owner;
	this.value = value;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	// The result is true whenever setToken returns without throwing.
	owner.getUserStore().setToken(value);
	this.resultCallback.value = true;
    }
}
