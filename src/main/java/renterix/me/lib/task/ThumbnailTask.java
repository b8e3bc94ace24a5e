/*
 * Builds a thumbnail for an Artwork in the background and, if one is produced, replaces that
 * artwork's entry in MemCacheThread's memory cache.
 */
package renterix.me.lib.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import renterix.me.lib.loader.MemCacheThread;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;

public class ThumbnailTask extends AsyncTask {

    private static final String TAG = ThumbnailTask.class.getSimpleName();

    private Activity activity;
    private renterix.me.lib.model.Artwork item;

    public ThumbnailTask(Activity act, renterix.me.lib.model.Artwork mItem){
        this.activity = act;
        this.item = mItem;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        Bitmap bitmap = MediaFiles.createThumbnail(activity, item);
        // A null bitmap leaves any existing cache entry untouched; the task returns null either
        // way.
        if (bitmap != null) {
            MemCacheThread.removeFromCache(item);
            MemCacheThread.putInCache(item, bitmap);
        }
        Logger.log(TAG,"doInBackground");
        return null;
    }

}
