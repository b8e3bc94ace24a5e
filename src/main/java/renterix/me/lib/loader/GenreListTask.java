/*
 * A LoadTask that fetches a list of strings for the library type lib from the owner's search
 * store, sorted ascending by label.
 */
package renterix.me.lib.loader;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that loads the genre labels of one library type, sorted by label, running on
 * the loader thread via the { SearchApi } wrapper.
 */
final class GenreListTask extends LoadTask<List<String>> {
    final Callback<List<String>> resultCallback;
    final SearchApi owner;
    final String lib;

    GenreListTask(SearchApi owner, ErrorCallback errorCallback,
	    Callback<List<String>> task, String lib, Callback<List<String>> resultCallback) {
	// errorCallback and task go to LoadTask, but load writes its result into resultCallback, a
	// separate parameter.
	super(errorCallback, task);
	this.lib = lib;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	ListModel$Sort sort = new ListModel$Sort(false, "label", "ascending");
	// owner is passed both as the source of the store and as the store call's first argument.
	resultCallback.value = owner.getSearchStore().searchPeople(owner, lib, sort);
    }
}
