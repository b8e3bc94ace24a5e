package renterix.me.lib.loader;

import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.result.PagedResult;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that loads a list sorted by file, running on the loader
 * thread via the { SortedListApi } wrapper.
 */
final class SortedListTask extends LoadTask<PagedResult> {
    final Callback resultCallback;
    final SortedListApi owner;
    final int start;
    final int count;

    SortedListTask(SortedListApi owner, ErrorCallback listener, Callback task,
	   int start, int size, Callback resultCallback) {
	super(listener, task);
	this.start = start;
	this.count = size;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	// The sort is fixed at ascending by "file", with the first Sort argument false. The owner and
	// the two paging values go to getMovieCollection as given.
	ListModel$Sort sort = new ListModel$Sort(false, "file", "ascending");
	resultCallback.value = owner.getProvider().getMovieCollection(owner, sort, start, count);
    }
}
