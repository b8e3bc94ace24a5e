/*
 * Puts a loaded thumbnail onto the picture cell in the adapter's gridView whose image carries the
 * path as tag.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class PictureThumbnailCallback implements BitmapCallback {

    PictureThumbnailCallback(PictureAdapter pictureAdapter) {
        this.adapter = pictureAdapter;
    }

    final PictureAdapter adapter;

    @Override
    public final void onLoaded(Bitmap bitmap, String path) {
        ImageView iv = (ImageView) adapter.gridView.findViewWithTag(path);
        if (iv != null) {
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
            // The tag is cleared even for a null bitmap, so no later result for this path lands
            // here.
            iv.setTag(null);
        }
    }
}
