package renterix.me.lib.loader;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that loads a list sorted by label, running on the
 * loader thread via the { SearchApi } wrapper.
 */
final class LabelListTask extends LoadTask<List<String> > {
    final Callback resultCallback;
    final SearchApi owner;
    final String title;

    LabelListTask(SearchApi owner, ErrorCallback errorCallback,
	    Callback task, String title, Callback resultCallback) {
	super(errorCallback, task);
	this.title = title;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	// The sort is fixed at descending by "label", with the first Sort argument false. The owner is
	// passed to the search store too.
	ListModel$Sort sort = new ListModel$Sort(false, "label", "descending");
	resultCallback.value = owner.getSearchStore().getLabels(owner, title, sort);
    }
}
