/*
 * Loader-thread task posted by ScraperApi.onTags that writes the list of ScraperResult the config
 * store returns for a library name into the callback value.
 */
package renterix.me.lib.loader;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.tag.ScraperResult;

/**
 * Background worker running on the loader thread via the
 * { ScraperApi } wrapper.
 */
final class ScraperListTask extends LoadTask<List<ScraperResult>> {
    final Callback resultCallback;
    final ScraperApi owner;
    /**
     * The source string passed to onTags.
     */
    final String library;

    ScraperListTask(ScraperApi owner, ErrorCallback errorCallback,
	   Callback task, String library, Callback resultCallback) {
	super(errorCallback, task);
	this.library = library;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getConfigStore().getLibraryTags(library);
    }
}
