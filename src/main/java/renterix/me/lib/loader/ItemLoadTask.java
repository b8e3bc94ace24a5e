package renterix.me.lib.loader;

import renterix.me.lib.model.TaskInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that logs out and logs in again, running on the loader
 * thread via the { VideoPlayerApi } wrapper.
 */
final class ItemLoadTask extends LoadTask<TaskInfo> {
    final Callback resultCallback;

    final VideoPlayerApi owner;
    final String key;
    final String type;

    ItemLoadTask(VideoPlayerApi owner, ErrorCallback notifier, Callback task,
	   String key, String type, Callback resultCallback) {
	super(notifier, task);
	this.owner = owner;
	this.key = key;
	this.type = type;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	// Logout always runs first, even when the following login fails. The result is whatever login
	// returns for the key and type.
	owner.getUserStore().logout();
	resultCallback.value = owner.getUserStore().login(key, type);
    }
}
