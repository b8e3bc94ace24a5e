/*
 * Loader-thread task posted by PlaylistApi.onEntrySaved that writes a playlist to the store. A key
 * that resolves to no path gets a plain saveEntry; otherwise the entry is stored under that key
 * with the replace flag.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.Playlist;
import renterix.me.lib.repository.LocalStorage;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that adds or replaces a playlist entry, running on the
 * loader thread via the { PlaylistApi } wrapper.
 */
final class SavePlaylistTask extends LoadTask<Boolean> {
    final Callback resultCallback;

    final String key;
    final boolean replace;
    final PlaylistApi owner;
    final Playlist item;

    SavePlaylistTask(PlaylistApi owner, ErrorCallback errorCallback, Callback task,
	   String key, Playlist item, Callback resultCallback) {
	super(errorCallback, task);
	this.owner = owner;
	this.key = key;
	this.item = item;
	// Never false in this class, so storeEntry is always asked to replace.
	this.replace = true;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	LocalStorage mgr = owner.getPlaylistStore();

	if (mgr.resolvePath(key) == null)
	    mgr.saveEntry(item);
	else
	    mgr.storeEntry(key, item, replace);
	// Set to true after either branch returns.
	resultCallback.value = true;
    }
}
