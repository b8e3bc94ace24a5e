/*
 * Callback contract through which a bitmap load hands back its result with a string, reports an
 * exception, or passes work to run.
 */
package renterix.me.lib.cache;

import android.graphics.Bitmap;

import renterix.me.lib.loader.BitmapCallback;

public interface LoadCallback {

    void onLoaded(BitmapCallback callback, Bitmap bt, String str);

    void onError(Exception e);

    void onTask(Runnable runnable);
}
