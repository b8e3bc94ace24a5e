/*
 * Holds the thumbnail and name views of one picture grid cell, found once at inflation and kept in
 * its tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PictureViewHolder {

    final PictureGridAdapter adapter ;
    ImageView imageView;
    TextView nameView;


    PictureViewHolder(PictureGridAdapter adapter) {
        this.adapter = adapter;
    }


}
