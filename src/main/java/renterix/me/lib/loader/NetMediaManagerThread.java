/*
 * Lazily starts a single looper thread that owns one NetMediaLoader and gives that loader its
 * Handler. getNetMediaLoader blocks until the looper is ready, then replaces the loader's listener
 * and returns it.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

public final class NetMediaManagerThread extends Thread {
    private static NetMediaManagerThread instance;
    private static Context context = null;
    /**
     * Built from the static context that getNetMediaLoader sets just before the first ensureThread
     * call.
     */
    private final NetMediaLoader loader = new NetMediaLoader(context);
    private volatile Handler handler;

    private NetMediaManagerThread() {
        super("NetMediaManagerThread");
    }

    public static NetMediaLoader getNetMediaLoader(Context context, LoadCallback listener) {
        NetMediaManagerThread.context = context;
        NetMediaLoader netMediaLoader = ensureThread().loader;
        // Resolves to BaseLoader.setListener(LoadCallback), not the Callback overload in
        // NetMediaLoader, because the argument is a LoadCallback.
        netMediaLoader.setListener(listener);
        return netMediaLoader;
    }

    private static NetMediaManagerThread ensureThread() {
        if (instance == null) {
            instance = new NetMediaManagerThread();
            instance.start();
            // Polls every 50 ms until run() sets the volatile handler.
            while (NetMediaManagerThread.instance.handler == null) {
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
        // Set before the handler is published, so callers never receive a loader without a
        // handler.
        loader.setHandler(threadHandler);
        handler = threadHandler;
        Looper.loop();
    }
}
