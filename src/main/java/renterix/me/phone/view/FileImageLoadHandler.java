/*
 * Applies a bitmap load result to a FileImageView with the same steps as FileImageLoadCallback: on
 * success loadState becomes 3, the loaded image replaces the thumbnail, the progress views are
 * hidden and the item menu is enabled.
 */
package renterix.me.phone.view;

import android.graphics.Bitmap;
import android.view.View;

import renterix.me.lib.loader.BitmapCallback;

final class FileImageLoadHandler implements BitmapCallback {
    final FileImageView imageView;

    FileImageLoadHandler(FileImageView view) {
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

            if (imageView.item != null) {
                imageView.item.setMenuEnabled(true);
            }
        } else if (imageView.item != null) {
            imageView.item.setMenuEnabled(false);
        }
    }
}
