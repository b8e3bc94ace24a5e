/*
 * Lazily builds one fixed pool of three threads and returns that same pool on every later call;
 * synchronized so that two first callers can't build two pools.
 */
package renterix.me.lib.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that MultiDownloadThread hands its downloads to, so up to three pictures load at
 * once.
 */
final class TaskExecutor {
    private static ExecutorService instance;

    static synchronized ExecutorService getInstance() {
        if (instance == null)
            instance = Executors.newFixedThreadPool(3);
        return instance;
    }
}
