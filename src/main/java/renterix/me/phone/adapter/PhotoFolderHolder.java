/*
 * Keeps the thumbnail and label views of one photo-folder cell for reuse through the cell's tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PhotoFolderHolder {
    final PhotoFolderAdapter adapter;

    PhotoFolderHolder(PhotoFolderAdapter photoFolderAdapter) {
        this.adapter = photoFolderAdapter;
    }

    ImageView image;
    TextView name;

}
