/*
 * Base class for loaders whose requests run as tasks posted to a per-thread Handler, and whose
 * outcomes are reported to one shared LoadCallback listener. Subclasses reach their data sources
 * through final getters that each ask ClientFactory for a client built from the loader's context.
 * Image requests move through memory cache, disk cache and download threads, and each stage
 * reports back through the on* methods here. A handler must be installed with setHandler before
 * any method that posts to it is called.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.repository.EpisodeRepository;
import renterix.me.lib.repository.FavoriteRepository;
import renterix.me.lib.repository.FileRepository;
import renterix.me.lib.repository.LibraryRepository;
import renterix.me.lib.repository.LocalStorage;
import renterix.me.lib.repository.MediaRepository;
import renterix.me.lib.repository.MovieRepository;
import renterix.me.lib.repository.SearchRepository;
import renterix.me.lib.repository.SessionRepository;
import renterix.me.lib.repository.SettingsRepository;
import renterix.me.lib.repository.ShareRepository;
import renterix.me.lib.repository.TaskManager;
import renterix.me.lib.repository.TvShowRepository;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.Logger;

/**
 * Also acts as the ErrorCallback that repositories and tasks report completion and failure to.
 */
public abstract class BaseLoader implements ErrorCallback {
    /**
     * Looper handler that every posted task runs on; null until setHandler is called.
     */
    protected Handler handler;
    /**
     * Context passed to every ClientFactory lookup and kept for the loader's lifetime.
     */
    protected Context context;

    /**
     * Each getter makes a fresh ClientFactory call with the current context; nothing is stored
     * here, so callers should not assume two calls return the same object.
     */
    protected final FileRepository getRepository() {
        return ClientFactory.getCacheClient(context);
    }

    protected final DeviceRepository getStore() {
        return ClientFactory.getStreamClient(context);
    }

    protected final MovieRepository getProvider() {
        return ClientFactory.getMediaClient(context);
    }

    protected final MediaRepository getRemoteStore() {
        return ClientFactory.getLocalClient(context);
    }

    protected final ShareRepository getDownloadStore() {
        return ClientFactory.getPlayerClient(context);
    }

    protected final SearchRepository getSearchStore() {
        return ClientFactory.getDeviceClient(context);
    }

    protected final LibraryRepository getConfigStore() {
        return ClientFactory.getAccountClient(context);
    }

    protected final TvShowRepository getHistoryStore() {
        return ClientFactory.getSearchClient(context);
    }

    protected final SettingsRepository getInfoStore() {
        return ClientFactory.getPlaylistClient(context);
    }

    protected final SessionRepository getUserStore() {
        return ClientFactory.getUserClient(context);
    }

    protected final EpisodeRepository getRecordStore() {
        return ClientFactory.getPictureClient(context);
    }


    protected final LocalStorage getPlaylistStore() {
        return ClientFactory.getStorageClient(context);
    }

    protected final FavoriteRepository getMediaStore() {
        return ClientFactory.getImageClient(context);
    }

    protected final TaskManager getDatabase() {
        return ClientFactory.getTaskClient(context);
    }

    public BaseLoader(Context context) {
        this.context = context;
    }

    /**
     * Receives task results and errors; it may be null, in which case results are dropped
     * silently.
     */
    protected LoadCallback listener;

    public final void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Queues a memory-cache lookup on the memory-cache thread. The MemCacheCallback it creates
     * carries this loader and all the original arguments, so a miss can continue to the next
     * stage.
     */
    protected final void loadFromMemCache(BitmapCallback bitmapCallback, Artwork request, Context context, String key, String tag) {
        MemCacheThread memCacheThread = MemCacheThread.getInstance();
        if (memCacheThread != null)
            memCacheThread.loadAsync(bitmapCallback, new MemCacheCallback(this, request, bitmapCallback, context, key, tag), request, listener, tag);
    }

    /**
     * Same pattern for the disk stage; nothing happens when no DiskCacheThread instance is
     * available.
     */
    protected final void loadFromDisk(BitmapCallback bitmapCallback, Artwork request, Context context, String key, String tag) {
        DiskCacheThread diskCacheThread = DiskCacheThread.getInstance();
        if (diskCacheThread != null)
            diskCacheThread.postLoad(bitmapCallback, new DiskCacheCallback(this, request, bitmapCallback, context, key, tag), request, listener, tag);
    }

    /**
     * Final stage, which downloads over the network and passes this loader as the ErrorCallback
     * for the result.
     */
    protected final void loadFromDownloader(BitmapCallback bitmapCallback, Artwork request, Context context, String key, String tag) {
        DownloadThread downloadThread = DownloadThread.getInstance();
        Logger.log(TAG, "downloadThread" + downloadThread);
        if (downloadThread != null)
            downloadThread.download(bitmapCallback, request, listener, this, context, key, tag);
    }

    /**
     * Posts a ThumbnailTask onto this loader's handler, so follow-up work runs on the loader
     * thread and not on the thread that reported the load.
     */
    public final void onImageLoad(BitmapCallback bitmapCallback, Artwork request, Context context, String key, String tag) {
        handler.post(new ThumbnailTask(this, request, bitmapCallback, context, key, tag));
    }

    /**
     * On an image error the request is retried through MultiDownloadThread. Its DownloadTask
     * checks the memory cache, the disk cache and the high-priority cache again before
     * downloading.
     */
    public final void onImageError(BitmapCallback bitmapCallback, Artwork request, Context context, String key, String tag) {
        MultiDownloadThread.getInstance().download(bitmapCallback, request, listener, this, context, key, tag);
    }

    /**
     * Completion is also moved onto the handler thread, through ImageDoneTask.
     */
    public final void onImageDone(BitmapCallback bitmapCallback, Artwork request, Context context, String key, String tag) {
        handler.post(new ImageDoneTask(this, bitmapCallback, request, context, key, tag));
    }

    protected final void postCacheTask(BitmapCallback bitmapCallback, Artwork request, String tag) {
        handler.post(new PostCacheTask(this, request, bitmapCallback, tag));
    }

    /**
     * Returns the memory-cached bitmap for the request, or null on a miss; it never starts a load.
     */
    public final Bitmap onBitmap(Artwork request) {
        if (MemCacheThread.isCached(request))
            return MemCacheThread.getFromCache(request);
        return null;
    }

    public static boolean isHighPriorityCached(Artwork request) {
        return DiskCacheThread.isInHighPriorityCache(request);
    }

    /**
     * Forwards a finished Callback to the listener; without a listener the result is dropped.
     */
    @Override
    public final void onFinished(Callback<?> callback) {
        Logger.log(TAG, "onFinish" + this.listener);
        if (listener != null)
            listener.onTask(callback);
    }

    /**
     * Forwards the exception to the listener; without a listener it is only logged.
     */
    @Override
    public final void onError(Exception e) {
        Logger.log(TAG, "onError");
        if (listener != null)
            listener.onError(e);
    }

    public final boolean isCached(Artwork request) {
        return MemCacheThread.isCached(request);
    }

    /**
     * Called from the owning manager thread's run() once its Looper is prepared.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Log tag used by this class's logging calls.
     */
    public static final String TAG = BaseLoader.class.getSimpleName();
}
