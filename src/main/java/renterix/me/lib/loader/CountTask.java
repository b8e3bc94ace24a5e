/*
 * Runs on the loader thread as a task posted by FileApi.onCount. It stores the repository's item
 * count for the given number in the shared callback's value; the index from onCount arrives here
 * as divider.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { FileApi } wrapper.
 */
final class CountTask extends LoadTask<Integer> {
    final Callback resultCallback;
    final FileApi owner;
    final int divider;

    CountTask(FileApi owner, ErrorCallback errorCallback, Callback task,
	   Callback resultCallback, int divider) {
	super(errorCallback, task);
	this.resultCallback = resultCallback;
	this.divider = divider;
	this.owner = owner;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getRepository().countItems(divider);
    }
}
