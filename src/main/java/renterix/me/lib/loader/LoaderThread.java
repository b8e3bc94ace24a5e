/*
 * Base thread for the image pipeline stages: each instance runs a looper and exposes its handler
 * for posted work. After start, callers use waitUntilReady before posting, since handler stays
 * null until run creates it. downloadBitmap chooses a client by the type string in key and can
 * store the result in the caches. deliverBitmap passes the outcome to a LoadCallback.
 */
package renterix.me.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.util.ImageCache;

/**
 * A named thread of the image pipeline. Once started it runs a looper, and handler takes the work
 * posted to it. The two static steps are shared by every stage: fetching a picture from its source
 * and handing the result to the listener.
 */
public class LoaderThread extends Thread {
    /**
     * volatile because run writes it on this thread while waitUntilReady reads it on another.
     */
    protected volatile Handler handler;

    protected LoaderThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        Looper.prepare();
        // A Handler made without arguments binds to the current thread's looper, which is why
        // Looper.prepare must come first.
        handler = new Handler();
        // Blocks for the life of the thread, handling posted work.
        Looper.loop();
    }

    /**
     * Blocks the caller in 50 ms steps until the started thread has created its handler.
     */
    protected static void waitUntilReady(LoaderThread thread) {
        // There is no timeout, and an interrupt is ignored so the wait goes on.
        while (thread.handler == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * The listener posts the bitmap, null included, to its own thread. Without a listener the
     * result is dropped.
     */
    static void deliverBitmap(LoadCallback listener, BitmapCallback callback, Bitmap bitmap, String tag) {
        if (listener != null)
            listener.onLoaded(callback, bitmap, tag);
    }

    /**
     * Fetches the picture from where the type its caller hands in (key) says it is: server
     * posters and thumbnails over HTTP, local videos and pictures from their files, share pictures
     * (ftp, smb, upnp) through their protocol. With save set, a fetched bitmap goes to the disk and
     * memory caches; full-size server pictures, which have no cache folder, go to the high priority
     * cache.
     */
    static Bitmap downloadBitmap(Artwork request, Context context, String key, boolean save) {
        String type = key;
        Bitmap bitmap;
        // Keys are matched exactly. Any key not listed, such as "server_pic_HD", falls through to
        // the source client's loadThumbnail.
        if ("local_video".equals(type))
            bitmap = ClientFactory.getThumbnailLoader(context).fetchPoster(request);
        else if ("actorPic".equals(type) || "poster".equals(type))
            bitmap = ClientFactory.getThumbnailLoader(context).fetchBackdrop(request);
        else if ("vidonme_video".equals(type))
            bitmap = ClientFactory.getThumbnailLoader(context).fetchBanner(request);
        else if ("vidonme_playlist".equals(type))
            bitmap = ClientFactory.getThumbnailLoader(context).fetchLogo(request);
        else if ("vidonme_pic".equals(type))
            bitmap = ClientFactory.getFileClient(context).loadBanner(request);
        else if ("vidonme_pic_HD".equals(type))
            bitmap = ClientFactory.getFileClient(context).loadLogo(request);
        else if ("local_pic".equals(type))
            bitmap = ClientFactory.getFileClient(context).loadPoster(request);
        else if ("local_pic_HD".equals(type))
            bitmap = ClientFactory.getFileClient(context).loadBackdrop(request);
        else
            bitmap = ClientFactory.getSourceClient(context).loadThumbnail(request);
        // Nothing is cached when save is false or the fetch returned null.
        if (save && bitmap != null) {
            // A request with a cache subfolder goes to both the disk file and the memory cache.
            // Only when it has none are the two HD types sent to DiskCacheThread, so, for example,
            // "local_pic_HD" without a subfolder is not stored at all.
            if (ImageCache.getCacheSubfolder(request) != null) {
                ImageCache.saveBitmap(request, bitmap);
                MemCacheThread.putInCache(request, bitmap);
            } else if ("server_pic_HD".equals(type) || "vidonme_pic_HD".equals(type)) {
                DiskCacheThread.getInstance().saveBitmap(request, bitmap);
            }
        }
        return bitmap;
    }
}
