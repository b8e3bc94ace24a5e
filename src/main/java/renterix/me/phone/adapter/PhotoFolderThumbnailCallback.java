/*
 * Puts a loaded thumbnail onto the cell in the adapter's gridView whose image is tagged with the
 * path.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class PhotoFolderThumbnailCallback implements BitmapCallback {

    PhotoFolderThumbnailCallback(PhotoFolderAdapter photoFolderAdapter) {
        this.adapter = photoFolderAdapter;
    }

    final PhotoFolderAdapter adapter;

    @Override
    public final void onLoaded(Bitmap bitmap, String path) {
        ImageView iv = (ImageView) adapter.gridView.findViewWithTag(path);
        if (iv != null) {
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
            // Clearing the tag, even when bitmap is null, keeps later results for the same path
            // off this view.
            iv.setTag(null);
        }
    }
}
