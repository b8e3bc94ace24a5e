/*
 * Lazily starts one looper thread for a single ScraperApi and can shut it down again.
 * getScraperApi sets the static context and creates and starts the thread on first use. It waits
 * in 50 ms steps until run() publishes the handler, then attaches the caller's listener. quit
 * stops the looper and clears the instance, so the next call builds a fresh thread and ScraperApi.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

/**
 * Singleton loader thread used by the Scraper API.
 */
public final class ScraperManagerThread extends Thread {
    private  static Context appContext = null;

    private static ScraperManagerThread mInstance;

    private volatile Handler mHandler;

    private final ScraperApi scraperApi;

    private ScraperManagerThread() {
	super("ScraperManagerThread");
	this.scraperApi = new ScraperApi(appContext);
    }

    public static ScraperApi getScraperApi(Context context,
					LoadCallback controller) {
	appContext = context;
	ScraperApi scraperApi = getInstance().scraperApi;
	scraperApi.setListener(controller);
	return scraperApi;
    }

    public static synchronized void quit() {
	if (mInstance != null) {
	    // If run() has not yet published its handler, quit does nothing and the instance stays in
	    // place.
	    if (mInstance.mHandler != null) {
		// Quitting the looper ends Looper.loop in run(), so the thread finishes; messages still
		// queued are not processed.
		mInstance.mHandler.getLooper().quit();
		mInstance = null;
	    }
	}
    }

    private static ScraperManagerThread getInstance() {
	if (mInstance == null) {
	    mInstance = new ScraperManagerThread();
	    mInstance.start();
	    // Wait for the thread's looper loop to prepare fully
	    while (mInstance.mHandler == null) {
		try {
		    sleep(50);
		} catch (Exception ex) {
		}
	    }
	}
	return mInstance;
    }

    @Override
    public void run() {
	super.run();
	Looper.prepare();
	Handler threadHandler = new Handler();

	scraperApi.setHandler(threadHandler);
	mHandler = threadHandler;

	Looper.loop();
    }
}
