/*
 * Receives the portrait loaded for one actor row and puts it into that row's ImageView. A null
 * bitmap leaves the view's current image unchanged.
 */
package renterix.me.phone.browse;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class ActorImageCallback implements BitmapCallback {
    final CastController owner;
    final ImageView imageView;

    ActorImageCallback(CastController controller, ImageView imageView) {
        this.owner = controller;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String thumbnail) {
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
