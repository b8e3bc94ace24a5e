/*
 * Delivers a loaded grid thumbnail to the cell whose image view still carries the requested tag,
 * searching the adapter's gridView.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class PictureLoadCallback implements BitmapCallback {


    final PictureGridAdapter adapter ;

    PictureLoadCallback(PictureGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoaded(Bitmap bmp, String tag) {
        GridView gridView = adapter.gridView;
        ImageView view = (ImageView) gridView.findViewWithTag(tag);

        // No match means the cell was rebound or scrolled away, so the bitmap is dropped.
        if (view != null) {

            if (bmp != null) {
                view.setImageBitmap(bmp);
            }
            // Clearing the tag stops a later result with the same tag from reaching this cell.
            view.setTag(null);
        }
    }

}
