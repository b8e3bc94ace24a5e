/*
 * Base for jobs posted to a handler: run calls the subclass's load, which fills the callback's
 * value, then passes that callback to the dispatcher's onFinished.
 */
package renterix.me.lib.loader;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

public abstract class LoadTask<T> implements Runnable {

	public Callback<T> callback;
	public ErrorCallback dispatcher;

	public LoadTask(ErrorCallback dispatcher, Callback<T> callback) {
		this.dispatcher = dispatcher;
		this.callback = callback;
	}

	public abstract void load();

	@Override
	public void run() {

		load();
		dispatcher.onFinished(callback);
	}

}
