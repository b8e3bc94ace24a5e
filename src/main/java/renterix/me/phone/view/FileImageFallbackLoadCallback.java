/*
 * Handles a finished bitmap load for a FileImageView: a loaded bitmap replaces the thumbnail and
 * enables the item menu, while a null result keeps the thumbnail visible and disables the menu.
 */
package renterix.me.phone.view;

import android.graphics.Bitmap;
import android.view.View;

import renterix.me.lib.loader.BitmapCallback;

final class FileImageFallbackLoadCallback implements BitmapCallback {
    final FileImageView imageView;

    FileImageFallbackLoadCallback(FileImageView view) {
        imageView = view;
    }

    @Override
    public final void onLoaded(Bitmap bitmap, String s) {
        // loadState is set to 4 before the check and raised to 3 only on success, so a null bitmap
        // leaves it at 4.
        imageView.loadState = 4;
        if (bitmap != null) {
            imageView.loadState = 3;
            imageView.thumbnail.setVisibility(View.GONE);
            imageView.galleryImage.setVisibility(View.VISIBLE);
            imageView.galleryImage.setImageBitmap(bitmap);

            if (imageView.item != null) {
                imageView.item.setMenuEnabled(true);
            }
        } else {
            imageView.thumbnail.setVisibility(View.VISIBLE);
            if (imageView.item != null) {
                imageView.item.setMenuEnabled(false);
            }
        }
        // Both outcomes end the load, so the progress text and bar are hidden either way.
        imageView.percentText.setVisibility(View.GONE);
        imageView.loadingBar.setVisibility(View.GONE);
    }
}
