/*
 * Loader-thread task posted by PlaylistApi.onSettingNamed that stores the playlist store's
 * isDownloaded answer for a pair of strings in the callback value.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { PlaylistApi } wrapper.
 */
final class RenamePlaylistTask extends LoadTask<Boolean> {
    final Callback resultCallback;

    final String value;
    final PlaylistApi owner;
    final String format;

    RenamePlaylistTask(PlaylistApi owner, ErrorCallback listener, Callback task,
	   String value, String format, Callback resultCallback) {
	super(listener, task);
	this.value = value;
	this.format = format;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	// value comes from onSettingNamed's location argument and format from its value argument.
	resultCallback.value = owner.getPlaylistStore().isDownloaded(value, format);
    }
}
