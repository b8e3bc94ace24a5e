/*
 * Handles a finished bitmap load for a FileImageView: a loaded bitmap sets loadState to 3,
 * replaces the thumbnail, hides the progress views and enables the item menu.
 */
package renterix.me.phone.view;

import android.graphics.Bitmap;
import android.view.View;

import renterix.me.lib.loader.BitmapCallback;

final class FileImageLoadCallback implements BitmapCallback {
    final FileImageView imageView;

    FileImageLoadCallback(FileImageView view) {
        imageView = view;
    }

    @Override
    public final void onLoaded(Bitmap bitmap, String s) {
        if (bitmap != null) {
            imageView.loadState = 3;
            imageView.thumbnail.setVisibility(View.GONE);
            imageView.galleryImage.setImageBitmap(bitmap);
            imageView.galleryImage.setVisibility(View.VISIBLE);
            imageView.loadingBar.setVisibility(View.GONE);
            imageView.percentText.setVisibility(View.GONE);
            if (imageView.item != null)
                imageView.item.setMenuEnabled(true);
        } else if (imageView.item != null) {
            imageView.item.setMenuEnabled(false);
        }
    }
}
