/*
 * Turns each playlist and setting callback into a task posted on the loader handler. Each method
 * passes itself as owner and error callback, and the same Callback as both request and result
 * holder. The task then runs the matching playlist store or provider call on the loader thread and
 * fills in the value.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.model.Playlist;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.SettingsCallback;

/**
 * Wrapper that exposes asynchronous variants of the data calls and
 * delegates to the loader thread.
 */
public final class PlaylistApi extends BaseLoader implements ErrorCallback, SettingsCallback {

    public PlaylistApi(Context appContext) {
	super(appContext);
    }

    @Override
    public void onNameList(Callback<List<String>> request, String source) {
	handler.post(new PlaylistNamesTask(this, this, request, source, request));
    }

    @Override
    public void onEntryLoaded(Callback<Playlist> request, String source) {
	handler.post(new PlaylistItemTask(this, this, request, request, source));
    }

    @Override
    public void onEntrySaved(Callback<Boolean> task, String location, Playlist playlist) {
	handler.post(new SavePlaylistTask(this, this, task, location, playlist, task));
    }

    @Override
    public void onSettingUpdated(Callback<Boolean> request, String parentType,
			     int sourceType, String parent, boolean lastSegmentOnly) {
	// Arguments are handed over by position: parent becomes the task's source, parentType its
	// path, sourceType its time and lastSegmentOnly its useRelativePath flag.
	handler.post(new OpenVideoTask(this, this, request, parent, parentType, sourceType,
				 lastSegmentOnly, request));
    }

    @Override
    public void onSettingNamed(Callback<Boolean> request, String location, String value) {
	// location and value reach the store's isDownloaded call in that order.
	handler.post(new RenamePlaylistTask(this, this, request, location, value, request));
    }

    @Override
    public void onSettingSaved(Callback<Boolean> request, String overwrite, int limit) {
	// overwrite and limit reach isWatched as its string and time arguments.
	handler.post(new UpdateWatchTimeTask(this, this, request, overwrite, limit, request));
    }

    @Override
    public void onSubtitleIndex(Callback<Map<String, List<MediaFlags>> > request, String source) {
	handler.post(new PlaylistLoadTask(this, this, request, source, request));
    }
}
