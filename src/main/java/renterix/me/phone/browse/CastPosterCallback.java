/*
 * Bitmap callback for a cast row built by showCast. A loaded picture replaces the row's avatar,
 * while a null bitmap leaves whatever the ImageView already shows.
 */
package renterix.me.phone.browse;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class CastPosterCallback implements BitmapCallback {

    final CastListController controller;
    final ImageView poster;

    CastPosterCallback(CastListController controller, ImageView poster) {
        this.controller = controller;
        this.poster = poster;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String name) {
        if (bitmap != null) {
            poster.setImageBitmap(bitmap);
        }
    }
}
