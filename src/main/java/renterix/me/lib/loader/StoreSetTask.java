/*
 * Reads the set of task keys from the manager's database into the callback, which onFinished then
 * receives. DataManager.onTaskKeys posts this task.
 */
package renterix.me.lib.loader;

import java.util.HashSet;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

//集合任务

final class StoreSetTask extends LoadTask<HashSet<String>> {

	final DataManager source;
	final Callback<HashSet<String>> callback34;

	/**
	 * When built by DataManager, callback and callback2 are one object, so the set written to
	 * callback34 reaches the dispatcher.
	 */
	StoreSetTask(DataManager source, ErrorCallback dispatcher, Callback<HashSet<String>> callback, Callback<HashSet<String>> callback2) {
		super(dispatcher, callback);

		this.source = source;
		this.callback34 = callback2;
	}

	@Override
	public final void load() {
		// Stores the key set as getTaskKeys() returns it, null included.
		callback34.value = source.getDatabase().getTaskKeys();

	}

}
