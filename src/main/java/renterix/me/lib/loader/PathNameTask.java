/*
 * Loader-thread task posted by FileApi.onPathFormatted that asks the repository to format a file
 * name and stores the text in the callback value.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { FileApi } wrapper.
 */
final class PathNameTask extends LoadTask<String> {
    final Callback resultCallback;
    final FileApi owner;
    final String path;
    /**
     * Carries the count argument of onPathFormatted, while path carries its last argument.
     */
    final int divider;

    PathNameTask(FileApi owner, ErrorCallback errorCallback, Callback task,
	   String path, int divider, Callback resultCallback) {
	super(errorCallback, task);
	this.path = path;
	this.divider = divider;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getRepository().formatFileName(path, divider);
    }
}
