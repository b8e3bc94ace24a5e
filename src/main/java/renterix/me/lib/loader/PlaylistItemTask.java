package renterix.me.lib.loader;

import renterix.me.lib.model.Playlist;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that loads a playlist entry, running on the loader
 * thread via the { PlaylistApi } wrapper.
 */
final class PlaylistItemTask extends LoadTask<Playlist> {
    final Callback resultCallback;
    final String key;
    final PlaylistApi owner;

    /**
     * The result callback comes before the key here, matching the order PlaylistApi passes them.
     */
    PlaylistItemTask(PlaylistApi owner, ErrorCallback listener, Callback task,
	   Callback resultCallback, String key) {
	super(listener, task);
	this.owner = owner;
	this.resultCallback = resultCallback;
	this.key = key;
    }

    @Override
    public void load() {
	// Whatever getEntry returns for the key becomes the result.
	resultCallback.value = owner.getPlaylistStore().getEntry(key);
    }
}
