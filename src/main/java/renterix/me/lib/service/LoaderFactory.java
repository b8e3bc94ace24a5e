/*
 * Both getters store the context, start the thread if needed and return one of its two loaders
 * after setting the listener. The first call blocks, holding the class lock, until run has created
 * a Handler on the new thread and given it to both loaders. Because the two loaders share that one
 * queue, their tasks run in turn.
 */
package renterix.me.lib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.LocalStore;
import renterix.me.lib.loader.ShareLoader;

/**
 * One looper thread for the loaders of the server's library: movies and TV shows. Each getter
 * replaces the listener of the shared loader it returns, so the screen that asked last hears its
 * results.
 */
public final class LoaderFactory extends Thread {
    private static LoaderFactory instance;
    /**
     * Read by the constructor, so the loaders keep the context of the call that built the thread.
     */
    private static Context context = null;
    /**
     * Both initializers see the context of the first getter call; a later call's context is stored
     * but never reaches these loaders.
     */
    private final LocalStore movieLoader = new LocalStore(context);
    private final ShareLoader shareLoader = new ShareLoader(context);
    private volatile Handler handler;

    private LoaderFactory() {
        super("LoaderFactory");
    }

    public static LocalStore movieLoader(Context context, LoadCallback listener) {
        LoaderFactory.context = context;
        LocalStore movieLoader = ensureThread().movieLoader;
        movieLoader.setListener(listener);
        return movieLoader;
    }

    public static ShareLoader shareLoader(Context context, LoadCallback listener) {
        LoaderFactory.context = context;
        ShareLoader shareLoader = ensureThread().shareLoader;
        shareLoader.setListener(listener);
        return shareLoader;
    }

    private static synchronized LoaderFactory ensureThread() {
        if (instance == null) {
            instance = new LoaderFactory();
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
        movieLoader.setHandler(threadHandler);
        shareLoader.setHandler(threadHandler);
        // Published only after both loaders have the handler, since ensureThread stops waiting as
        // soon as this field is non-null.
        handler = threadHandler;
        Looper.loop();
    }
}
