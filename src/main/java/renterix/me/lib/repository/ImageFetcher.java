/*
 * Declares four Bitmap getters, one per artwork kind (poster, backdrop, banner, logo), each taking
 * an Artwork.
 */
package renterix.me.lib.repository;

import android.graphics.Bitmap;

import renterix.me.lib.model.Artwork;

public interface ImageFetcher {

    Bitmap fetchPoster(Artwork artwork);

    Bitmap fetchBackdrop(Artwork artwork);

    Bitmap fetchBanner(Artwork artwork);

    Bitmap fetchLogo(Artwork artwork);
}
