/*
 * Bitmap callback for CastListController.loadPoster. A loaded bitmap is set on the poster
 * ImageView, and a null one leaves the view's current image in place.
 */
package renterix.me.phone.browse;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class PosterLoadCallback implements BitmapCallback {

    final CastListController controller;
    final ImageView poster;

    PosterLoadCallback(CastListController controller, ImageView imageView) {
        this.controller = controller;
        this.poster = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String location) {
        if (bitmap != null) {
            poster.setImageBitmap(bitmap);
        }
    }
}
