/*
 * Keeps one download loader thread. download() wraps each request in a DownloadRunnable and posts
 * it to that thread's handler, so requests run one at a time in posting order.
 */
package renterix.me.lib.loader;

import android.content.Context;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.ErrorCallback;

public final class DownloadThread extends LoaderThread {

	protected static DownloadThread instance;

	protected DownloadThread() {
		super("DownloadThread");
	}

	public static DownloadThread getInstance() {
		if (instance == null) {
			instance = new DownloadThread();
			instance.start();
			waitUntilReady(instance);
		}
		return instance;
	}

	public static synchronized void shutdown() {
		// Quits only when the handler exists; after that, getInstance starts a fresh thread.
		if (instance != null && instance.handler != null) {
			instance.handler.getLooper().quit();
			instance = null;
		}
	}

	public final void download(BitmapCallback view, Artwork source, LoadCallback target, ErrorCallback callback, Context context,String tag, String searchKey) {
		handler.post(new DownloadRunnable(this, source, target, callback, context,tag, view, searchKey));
	}

}
