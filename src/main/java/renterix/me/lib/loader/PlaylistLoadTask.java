/*
 * Loader-thread task posted by PlaylistApi.onSubtitleIndex that reads a map of MediaFlags lists
 * from the playlist store for the given string and stores it in the callback value.
 */
package renterix.me.lib.loader;

import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { PlaylistApi } wrapper.
 */
final class PlaylistLoadTask extends LoadTask<Map<String, List<MediaFlags>> > {
    final Callback resultCallback;

    final PlaylistApi owner;
    /**
     * Holds the source string passed to onSubtitleIndex.
     */
    final String value;

    PlaylistLoadTask(PlaylistApi owner, ErrorCallback listener, Callback task,
	   String value, Callback resultCallback) {
	super(listener, task);
	this.owner = owner;
	this.value = value;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getPlaylistStore().getSubtitleIndex(value);
    }
}
