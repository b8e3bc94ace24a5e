/*
 * Lazily starts a single looper thread shared by four loaders: FileApi, FileLoader, DataManager
 * and TertiaryLoader. Each static getter stores the context, makes sure the thread is running,
 * replaces that loader's listener and returns it. All four loaders post to one Handler, so their
 * tasks run one at a time, in posting order.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

public final class ManagerThread extends Thread {
    private static ManagerThread instance;
    private static Context context = null;
    /**
     * All four loaders are built from the static context at the moment ensureThread first
     * constructs the instance; later contexts do not reach them.
     */
    private final FileApi primaryLoader = new FileApi(context);
    private final FileLoader fileLoader = new FileLoader(context);
    private final DataManager secondaryLoader = new DataManager(context);
    private final TertiaryLoader tertiaryLoader = new TertiaryLoader(context);
    private volatile Handler handler;

    private ManagerThread() {
        super("ManagerThread");
    }

    /**
     * Not synchronized: the first call starts the thread and waits in 50 ms steps until run() has
     * published the handler.
     */
    private static ManagerThread ensureThread() {
        if (instance == null) {
            instance = new ManagerThread();
            instance.start();
            while (instance.handler == null)
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
        }
        return instance;
    }

    /**
     * The listener is replaced on every call, so each loader reports only to its most recent
     * caller.
     */
    public static FileApi getPrimaryLoader(Context context, LoadCallback listener) {
        ManagerThread.context = context;
        FileApi primaryLoader = ensureThread().primaryLoader;
        primaryLoader.setListener(listener);
        return primaryLoader;
    }

    public static FileLoader getFileLoader(Context context, LoadCallback listener) {
        ManagerThread.context = context;
        FileLoader fileLoader = ensureThread().fileLoader;
        fileLoader.setListener(listener);
        return fileLoader;
    }

    public static DataManager getSecondaryLoader(Context context, LoadCallback listener) {
        ManagerThread.context = context;
        DataManager secondaryLoader = ensureThread().secondaryLoader;
        secondaryLoader.setListener(listener);
        return secondaryLoader;
    }

    public static TertiaryLoader getTertiaryLoader(Context context, LoadCallback listener) {
        ManagerThread.context = context;
        TertiaryLoader tertiaryLoader = ensureThread().tertiaryLoader;
        tertiaryLoader.setListener(listener);
        return tertiaryLoader;
    }

    @Override
    public final void run() {
        super.run();
        Looper.prepare();
        Handler threadHandler = new Handler();
        // Every loader gets its handler before the volatile field is written, so ensureThread
        // returns only once all four can post.
        primaryLoader.setHandler(threadHandler);
        fileLoader.setHandler(threadHandler);
        secondaryLoader.setHandler(threadHandler);
        tertiaryLoader.setHandler(threadHandler);
        handler = threadHandler;
        Looper.loop();
    }

}
