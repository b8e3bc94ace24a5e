/*
 * Receives a bitmap requested by CastController.loadImage and sets it on the target ImageView. A
 * null bitmap leaves the view as it was.
 */
package renterix.me.phone.browse;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class OwnerImageCallback implements BitmapCallback {
    final CastController owner;
    final ImageView imageView;

    OwnerImageCallback(CastController controller, ImageView imageView) {
        this.owner = controller;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap icon, String thumbnail) {
        if (icon != null) {
            this.imageView.setImageBitmap(icon);
        }
    }
}
