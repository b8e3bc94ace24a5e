/*
 * Loader-thread task posted by PlaylistApi.onNameList that asks the playlist store for the names
 * under a source string and writes the list into the callback value.
 */
package renterix.me.lib.loader;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { PlaylistApi } wrapper.
 */
final class PlaylistNamesTask extends LoadTask<List<String>> {
    final Callback resultCallback;

    final PlaylistApi owner;
    /**
     * The source argument of onNameList, passed unchanged to listNames.
     */
    final String value;

    PlaylistNamesTask(PlaylistApi owner, ErrorCallback listener, Callback task,
	   String value, Callback resultCallback) {
	super(listener, task);
	this.owner = owner;
	this.value = value;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getPlaylistStore().listNames(value);
    }
}
