/*
 * Lazily starts one looper thread whose handler is shared by a VideoPlayerApi and a PlaylistApi,
 * so tasks posted by either run one at a time here, in post order. Each getter sets the static
 * context and creates and starts the thread on first use. It then waits in 50 ms steps until run()
 * publishes the handler, and finally attaches the caller's listener.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

/**
 * Singleton loader thread used by the Play API.
 */
public final class PlayManagerThread extends Thread {
    /**
     * Read by the constructor, so it is set before getInstance runs. Later calls store new values,
     * but the APIs keep the first context.
     */
    private  static Context appContext = null;

    private static PlayManagerThread mInstance;

    private volatile Handler mHandler;

    private final VideoPlayerApi playApi;
    private final PlaylistApi listApi;

    private PlayManagerThread() {
	super("PlayManagerThread");
	this.playApi = new VideoPlayerApi(appContext);
	this.listApi = new PlaylistApi(appContext);
    }

    public static VideoPlayerApi getPlayApi(Context context,
					LoadCallback controller) {
	appContext = context;
	VideoPlayerApi playApi = getInstance().playApi;
	playApi.setListener(controller);
	return playApi;
    }

    private static PlayManagerThread getInstance() {
	if (mInstance == null) {
	    mInstance = new PlayManagerThread();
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

    public static PlaylistApi getListApi(Context context,
					LoadCallback controller) {
	appContext = context;
	PlaylistApi listApi = getInstance().listApi;
	listApi.setListener(controller);
	return listApi;
    }

    @Override
    public void run() {
	super.run();
	Looper.prepare();
	Handler threadHandler = new Handler();

	playApi.setHandler(threadHandler);
	listApi.setHandler(threadHandler);
	// Assigned last and volatile, so the waiting caller sees it only after both APIs already have
	// their handler.
	mHandler = threadHandler;

	Looper.loop();
    }
}
