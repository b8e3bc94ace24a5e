/*
 * Loader-thread task posted by ScraperApi.onTag that reads one ScraperResult from the config store
 * by library name and tag number and writes it into the callback value.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.tag.ScraperResult;

/**
 * Background worker running on the loader thread via the
 * { ScraperApi } wrapper.
 */
final class ScraperItemTask extends LoadTask<ScraperResult> {
    final Callback resultCallback;
    final ScraperApi owner;
    final String library;
    /**
     * Receives the position argument of ScraperApi.onTag.
     */
    final int tagId;

    ScraperItemTask(ScraperApi owner, ErrorCallback errorCallback,
	   Callback task, String library, int tagId, Callback resultCallback) {
	super(errorCallback, task);
	this.library = library;
	this.tagId = tagId;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getConfigStore().getTag(library, tagId);
    }
}
