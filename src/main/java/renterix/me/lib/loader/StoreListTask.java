/*
 * Reads the running download tasks from the manager's database into the callback, which
 * LoadTask.run then passes to the dispatcher. DataManager.setListener posts this task.
 */
package renterix.me.lib.loader;

import java.util.List;

import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

//清单任务

final class StoreListTask extends LoadTask<List<DownloadTask>> {

	final DataManager source;
	final Callback<List<DownloadTask>> callback32;

	/**
	 * DataManager passes the same object as callback and callback2, so the value written in load
	 * is the one onFinished receives.
	 */
	StoreListTask(DataManager source, ErrorCallback dispatcher, Callback<List<DownloadTask>> callback, Callback<List<DownloadTask>> callback2) {
		super(dispatcher, callback);

		this.source = source;
		this.callback32 = callback2;
	}

	@Override
	public final void load() {
		// Stores the result of getRunningTasks() as returned, with no copy made here.
		callback32.value = source.getDatabase().getRunningTasks();
	}

}
