/*
 * Lazily starts a single looper thread that owns one InfoLoader and gives that loader its Handler.
 * Callers get the loader from getInfoLoader, which blocks until the thread's looper is ready. The
 * static context is read once, when the instance's field initializer runs.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

public final class InfoManagerThread extends Thread {
    private static InfoManagerThread instance;
    private static Context context = null;
    /**
     * Built from whatever static context exists when ensureThread constructs the instance. Later
     * calls can change the static value, but this loader keeps its first context.
     */
    private final InfoLoader loader = new InfoLoader(context);
    private volatile Handler handler;

    private InfoManagerThread() {
        super("InfoManagerThread");
    }

    public static InfoLoader getInfoLoader(Context context, LoadCallback listener) {
        // Must be assigned before ensureThread so that the first construction sees the caller's
        // context.
        InfoManagerThread.context = context;
        InfoLoader infoLoader = ensureThread().loader;
        // Replaces the listener for every caller, so only the most recent caller receives results.
        infoLoader.setListener(listener);
        return infoLoader;
    }

    /**
     * Stops the looper and forgets the instance, so the next getInfoLoader call starts a new
     * thread with a new loader.
     */
    public synchronized static void quit() {
        if (instance != null && instance.handler != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    private static InfoManagerThread ensureThread() {
        if (instance == null) {
            instance = new InfoManagerThread();
            instance.start();
            // Polls every 50 ms until run() has published the handler; interruptions are ignored
            // and polling continues.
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
        super.run();
        Looper.prepare();
        Handler threadHandler = new Handler();
        // The loader gets its handler before the volatile field is published, so a caller released
        // from the polling loop always sees a loader that can post.
        loader.setHandler(threadHandler);
        handler = threadHandler;
        Looper.loop();
    }
}
