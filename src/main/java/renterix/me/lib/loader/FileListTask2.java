package renterix.me.lib.loader;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$SourceItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

//清单任务

final class FileListTask2 extends LoadTask<List<Source>> {

	final Database storage;
	final Callback<List<Source>> callback31;

	FileListTask2(Database database,ErrorCallback dispatcher, Callback<List<Source>> callback, Callback<List<Source>> callback2) {
		super(dispatcher, callback);

		this.storage = database;
		this.callback31 = callback2;
	}

	@Override
	public final void load() {

		// Lists the source in ascending order of the "file" field.
		ListModel$Sort sort = new ListModel$Sort(false, "file", "ascending");
		List<ListModel$SourceItem> response = storage.getRemoteStore().list(storage, sort);

		if (response != null) {

			List<Source> results = new ArrayList<Source>();

			for (int i = 0; i < response.size(); i++) {
				results.add(new Source(response.get(i)));
			}

			// The result goes into the second callback. The dispatcher is handed the first one
			// after load() returns.
			callback31.value = results;

		} else {
			// A null response gives null, not an empty list.
			callback31.value = null;
		}
		
	}

}
