/*
 * Has the same four-method shape as ImageFetcher, each method mapping an Artwork to a Bitmap for
 * one image kind.
 */
package renterix.me.lib.repository;

import android.graphics.Bitmap;

import renterix.me.lib.model.Artwork;

public interface ImageLoader {

    Bitmap loadPoster(Artwork artwork);

    Bitmap loadBackdrop(Artwork artwork);

    Bitmap loadBanner(Artwork artwork);

    Bitmap loadLogo(Artwork artwork);
}
