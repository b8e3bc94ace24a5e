/*
 * Loader-thread task posted by PlaylistApi.onSettingUpdated that branches on source. For server
 * videos it checks access in the playlist store, marks the path and reports the access result. For
 * local videos it logs, saves the last-played time through the provider and reports true. Any
 * other source leaves the callback value untouched.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.Logger;

/**
 * Background worker that records a played video, running on the loader
 * thread via the { PlaylistApi } wrapper.
 */
final class OpenVideoTask extends LoadTask<Boolean> {
    final Callback resultCallback;

    final int id;
    final String source;
    final PlaylistApi owner;
    final String path;
    final int time;
    final boolean useRelativePath;

    OpenVideoTask(PlaylistApi owner, ErrorCallback errorCallback, Callback task,
	   String source, String path, int time,
	   boolean useRelativePath, Callback resultCallback) {
	super(errorCallback, task);
	this.owner = owner;
	this.source = source;
	// Fixed at -1 for every instance, so checkAccess and isMarked both receive -1.
	this.id = -1;
	this.path = path;
	this.time = time;
	this.useRelativePath = useRelativePath;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	if ("server_video".equals(source)) {
	    Boolean isAccessible = owner.getPlaylistStore().checkAccess(owner, id, path, time);

	    // Either only the parent folder, with backslash separators, or the full path
	    if (useRelativePath) {
		// Example: a/b/c.mkv gives end 3 and marks a\b, while a path with no slash or only a
		// leading one gives end -1 or 0 and marks nothing.
		int end = path.lastIndexOf("/");
		if (end > 0) {
		    String relativePath = path.substring(0, end)
			.replace("/", "\\");
		    owner.getPlaylistStore().isMarked(id, relativePath);
		}
	    } else
		owner.getPlaylistStore().isMarked(id, path);
	    resultCallback.value = isAccessible;
	} else if ("local_video".equals(source)) {
	    Logger.log(BaseLoader.TAG, "time" + time + "path" + path);
	    owner.getProvider().setLastPlayed(time, path);
	    resultCallback.value = true;
	}
    }
}
