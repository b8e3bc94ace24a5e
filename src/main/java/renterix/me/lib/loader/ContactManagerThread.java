/*
 * Lazily starts one looper thread, shared by a ContactLoader and a DeviceLoader, and hands those
 * loaders out. The first getter stores its context in a static field and builds the thread, whose
 * field initializers create both loaders with that context. It then starts the thread and waits
 * until run has given both loaders the handler. Later calls reuse the same thread and loaders and
 * only swap the listener.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;

/**
 * One looper thread for the stored servers' loader and the folder loader of FTP and SMB servers.
 * Each getter replaces the listener of the shared loader it returns.
 */
public final class ContactManagerThread extends Thread {
    /**
     * Created and started only inside the synchronized ensureThread.
     */
    private static ContactManagerThread instance;
    /**
     * Read by the constructor, so the loaders keep the context of the call that built the thread.
     */
    private static Context context = null;
    /**
     * Built once, when the single instance is constructed, so contexts passed in later calls never
     * reach these loaders.
     */
    private final ContactLoader contactLoader = new ContactLoader(context);
    private final DeviceLoader deviceLoader = new DeviceLoader(context);
    /**
     * volatile so the thread waiting in ensureThread sees the value that run writes.
     */
    private volatile Handler handler;

    private ContactManagerThread() {
        super("ContactManagerThread");
    }

    public static ContactLoader getContactLoader(Context context, LoadCallback listener) {
        // Set before ensureThread, because the first call's constructor reads it.
        ContactManagerThread.context = context;
        ContactLoader contactLoader = ensureThread().contactLoader;
        contactLoader.setListener(listener);
        return contactLoader;
    }

    public static DeviceLoader getDeviceLoader(Context context, LoadCallback listener) {
        ContactManagerThread.context = context;
        DeviceLoader deviceLoader = ensureThread().deviceLoader;
        deviceLoader.setListener(listener);
        return deviceLoader;
    }

    /**
     * synchronized, so concurrent first calls build only one thread. Other getters block on the
     * class lock until the handler exists.
     */
    private static synchronized ContactManagerThread ensureThread() {
        if (instance == null) {
            instance = new ContactManagerThread();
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
        contactLoader.setHandler(threadHandler);
        deviceLoader.setHandler(threadHandler);
        // Set last, after both loaders hold the handler, so the released caller can post work at
        // once.
        handler = threadHandler;
        Looper.loop();
    }
}
