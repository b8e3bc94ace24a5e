package renterix.me.lib.loader;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that loads a list sorted by title, running on the
 * loader thread via the { SearchApi } wrapper.
 */
final class TitleListTask extends LoadTask<List<String> > {
    final Callback resultCallback;
    final SearchApi owner;
    final String lib;

    TitleListTask(SearchApi owner, ErrorCallback errorCallback,
	    Callback task, String lib, Callback resultCallback) {
	super(errorCallback, task);
	this.lib = lib;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	// The sort is fixed at ascending by "title", with the first Sort argument false. The owner is
	// passed to the search store too.
	ListModel$Sort sort = new ListModel$Sort(false, "title", "ascending");
	resultCallback.value = owner.getSearchStore().getTitles(owner, lib, sort);
    }
}
