/*
 * Lazily starts a single looper thread shared by one LocalStore and one ThumbStore, both of which
 * post work to its Handler. Callers get either store from a static getter that blocks until the
 * looper is ready and then replaces the store's listener.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

public final class LocalManagerThread extends Thread {
    private static LocalManagerThread instance;
    private static Context context = null;
    /**
     * Both stores are created with the static context current at construction time, which is set
     * by whichever getter runs first.
     */
    private final LocalStore localStore = new LocalStore(context);
    private final ThumbStore thumbStore = new ThumbStore(context);
    private volatile Handler handler;

    private LocalManagerThread() {
        super("LocalManagerThread");
    }

    public static LocalStore getLocalStore(Context context, LoadCallback listener) {
        LocalManagerThread.context = context;
        LocalStore localStore = ensureThread().localStore;
        localStore.setListener(listener);
        return localStore;
    }

    /**
     * After quit, the next getter call starts a fresh thread and new store instances.
     */
    public static void quit() {
        if (instance != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    private static LocalManagerThread ensureThread() {
        if (instance == null) {
            instance = new LocalManagerThread();
            instance.start();
            // Busy-waits in 50 ms steps until run() publishes the handler.
            while (instance.handler == null) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
        }
        return instance;
    }

    /**
     * Shares the thread with the LocalStore, so tasks from both stores run one after another on
     * one looper.
     */
    public static ThumbStore getThumbStore(Context context, LoadCallback listener) {
        LocalManagerThread.context = context;
        ThumbStore thumbStore = ensureThread().thumbStore;
        thumbStore.setListener(listener);
        return thumbStore;
    }

    @Override
    public final void run() {
        super.run();
        Looper.prepare();
        Handler threadHandler = new Handler();
        // Both stores receive the handler before the volatile field is set, so the wait in
        // ensureThread also covers them.
        localStore.setHandler(threadHandler);
        thumbStore.setHandler(threadHandler);
        handler = threadHandler;
        Looper.loop();
    }
}
