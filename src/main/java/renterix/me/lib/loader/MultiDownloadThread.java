/*
 * Singleton that accepts image download requests and runs each one as a DownloadTask on the shared
 * TaskExecutor instead of on its own looper.
 */
package renterix.me.lib.loader;

import android.content.Context;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.ErrorCallback;

public final class MultiDownloadThread extends LoaderThread {
    private static MultiDownloadThread instance;

    private MultiDownloadThread() {
        super("MutilDownloadThread");
    }

    /**
     * Synchronized lazy creation; the shown code never starts the thread here.
     */
    public static synchronized MultiDownloadThread getInstance() {
        if (instance == null) {
            instance = new MultiDownloadThread();
        }
        return instance;
    }

    /**
     * Each call submits a new task, so duplicate requests are not merged and each does its own
     * cache checks.
     */
    public final void download(BitmapCallback bitmapCallback, Artwork request, LoadCallback listener, ErrorCallback errorCallback, Context context, String key, String tag) {
        TaskExecutor.getInstance().execute(new DownloadTask(this, request, listener, errorCallback, context, key, bitmapCallback, tag));
    }

}
