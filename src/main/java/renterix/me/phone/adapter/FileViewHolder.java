/*
 * Holds the name and select views of one file browser row, found once at inflation and kept in the
 * row's tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {

    final FileBrowserAdapter adapter;
    TextView nameView;
    ImageView selectView;

    FileViewHolder(FileBrowserAdapter adapter) {
        this.adapter = adapter;
    }

}
