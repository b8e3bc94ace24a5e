/*
 * Declares artwork image methods inherited by every interface that extends it: a cache check and a
 * Bitmap getter on an Artwork, plus done, error and load notifications that share one parameter
 * shape. It also has a setter for a LoadCallback listener.
 */
package renterix.me.lib.repository.callback;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.model.Artwork;

public interface BaseCallback {

    boolean isCached(Artwork artwork);

    Bitmap onBitmap(Artwork artwork);

    /**
     * onImageDone, onImageError and onImageLoad share one signature, so an implementation tells
     * the outcomes apart only by which method is called.
     */
    void onImageDone(BitmapCallback callback, Artwork artwork, Context context, String sep, String path);

    void onImageError(BitmapCallback callback, Artwork artwork, Context context, String sep, String path);

    void onImageLoad(BitmapCallback callback, Artwork artwork, Context context, String sep, String filename);

    /**
     * Subinterfaces add setListener overloads taking a Callback, which sit beside this
     * LoadCallback version.
     */
    void setListener(LoadCallback listener);
}
