/*
 * Declares a single method that turns an Artwork into a Bitmap thumbnail, a one-method counterpart
 * of ImageLoader.
 */
package renterix.me.lib.repository;

import android.graphics.Bitmap;

import renterix.me.lib.model.Artwork;

public interface ThumbnailLoader {

    Bitmap loadThumbnail(Artwork artwork);
}
