/*
 * getVideoApi stores the context, makes sure the thread is running and returns its one loader
 * after swapping in the listener. The first call builds the thread and waits, holding the class
 * lock, until run has given the loader its handler.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

/**
 * One looper thread for the loader of the server's private videos. Every caller gets the same
 * loader and replaces its listener.
 */
public final class VideoManagerThread extends Thread {
    private static VideoManagerThread instance;
    /**
     * Read by the constructor, so the loader keeps the context of the call that built the thread.
     */
    private static Context context = null;
    private final SortedListApi videoApi = new SortedListApi(context);
    /**
     * Volatile because the starting thread polls it while run writes it from the new thread.
     */
    private volatile Handler handler;

    private VideoManagerThread() {
        super("VideoManagerThread");
    }

    public static SortedListApi getVideoApi(Context context, LoadCallback listener) {
        VideoManagerThread.context = context;
        SortedListApi videoApi = ensureThread().videoApi;
        videoApi.setListener(listener);
        return videoApi;
    }

    private static synchronized VideoManagerThread ensureThread() {
        if (instance == null) {
            instance = new VideoManagerThread();
            instance.start();
            // Sleeps in 50 ms steps until run has created the handler.
            while (instance.handler == null) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
        }
        return instance;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Handler threadHandler = new Handler();
        videoApi.setHandler(threadHandler);
        // Set last, after the loader has the handler, so the waiting caller never returns a loader
        // without one.
        handler = threadHandler;
        Looper.loop();
    }
}
