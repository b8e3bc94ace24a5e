/*
 * Holds the title, subtitle and thumbnail views of one list row, along with the MediaSourceAdapter
 * passed in at construction.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    final MediaSourceAdapter outer;

    public ItemHolder(MediaSourceAdapter mediaSourceAdapter) {
        outer = mediaSourceAdapter;
    }

    public TextView title;
    public TextView subtitle;
    public ImageView thumbnail;
    
}
