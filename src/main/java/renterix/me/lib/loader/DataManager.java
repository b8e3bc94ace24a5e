/*
 * Turns each request into a LoadTask posted on the inherited handler, passing itself as the
 * ErrorCallback so every task reports back here once its load step has stored a value.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.PlaylistCallback;

public final class DataManager extends BaseLoader implements PlaylistCallback, ErrorCallback {

	public DataManager(Context context) {
		super(context);
	}

	@Override
	public final void setListener(Callback<List<DownloadTask>> callback) {
		// The same callback goes in twice: once as the object the dispatcher receives in
		// onFinished, once as the slot load() writes into.
		handler.post(new StoreListTask(this, this, callback, callback));
	}

	@Override
	public final void onTaskResult(Callback<Boolean> callback, DownloadTask task) {

		handler.post(new SetFlagTask(this, this, callback, task, callback));
	}

	@Override
	public final void onTaskKeys(Callback<HashSet<String>> callback) {

		handler.post(new StoreSetTask(this, this, callback, callback));
	}

}
