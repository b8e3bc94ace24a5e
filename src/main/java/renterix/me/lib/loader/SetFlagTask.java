package renterix.me.lib.loader;

import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

//标志任务

final class SetFlagTask extends LoadTask<Boolean> {

	final DataManager source;
	final DownloadTask item;
	final Callback<Boolean> callback33;

	SetFlagTask(DataManager source, ErrorCallback dispatcher, Callback<Boolean> callback, DownloadTask task, Callback<Boolean> callback2) {
		super(dispatcher, callback);

		this.source = source;
		this.item = task;
		this.callback33 = callback2;
	}

	@Override
	public final void load() {

		source.getDatabase().cancelTask(item);
		// True is set once cancelTask() returns. If it throws, no value is set and onFinished is
		// not called.
		callback33.value = true;

	}

}
