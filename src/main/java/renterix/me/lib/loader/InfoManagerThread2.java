/*
 * Runs one looper thread that owns a SearchApi and hands that same SearchApi to every caller as
 * the PathCallback. The static context must be set before the first getInstance, because the
 * constructor reads it; getInfoStore sets it first.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.repository.callback.PathCallback;

//api线程

public final class InfoManagerThread2 extends Thread {

	private static InfoManagerThread2 instance;
	private final SearchApi infoStore;
	private static Context context = null;
	private volatile Handler handler;

	private InfoManagerThread2() {
		super("InfoManagerThread");
		infoStore = new SearchApi(context);
	}

	public static PathCallback getInfoStore(Context con, LoadCallback target) {

		context = con;
		InfoManagerThread2 infoStore = InfoManagerThread2.getInstance();
		// Each call replaces the listener on the shared SearchApi, so the most recent caller's
		// target receives results.
		infoStore.infoStore.setListener(target);

		return infoStore.infoStore;
	}

	private static InfoManagerThread2 getInstance() {
		if (instance == null) {
			instance = new InfoManagerThread2();
			instance.start();
			// wait until run() has created the handler
			while (instance.handler == null) {
				try {
					Thread.sleep(50);
				} catch (Exception ignored) {
				}
			}
		}
		return instance;
	}

	@Override
	public final void run() {
		super.run();
		Looper.prepare();
		// Created after Looper.prepare, so it is bound to this thread. It is given to SearchApi
		// before being published, so the polling loop ends only once SearchApi already has it.
		Handler threadHandler = new Handler();
		infoStore.setHandler(threadHandler);
		handler = threadHandler;
		Looper.loop();
	}
}
