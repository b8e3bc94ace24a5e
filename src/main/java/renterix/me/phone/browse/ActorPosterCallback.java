/*
 * Bitmap callback that puts a loaded actor picture into the avatar ImageView of one actor row.
 * CastListController.showActors makes one for each row it inflates.
 */
package renterix.me.phone.browse;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class ActorPosterCallback implements BitmapCallback {

    final CastListController controller;
    final ImageView poster;

    ActorPosterCallback(CastListController castListController, ImageView imageView) {
        controller = castListController;
        poster = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String location) {
        poster.setImageBitmap(bitmap);
    }
}
