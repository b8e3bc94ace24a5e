/*
 * Keeps the image view of one picture grid cell for reuse through the cell's tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;

final class PictureHolder {
    final PictureAdapter adapter;

    PictureHolder(PictureAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;
}
