/*
 * Holds the icon, name and path views of one media source row; RenterixSourceAdapter creates it at
 * inflation and keeps it in the row's tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RenterixSourceViewHolder {

    final RenterixSourceAdapter adapter;
    public ImageView iconView;
    public TextView nameView;
    public TextView pathView;

    public RenterixSourceViewHolder(RenterixSourceAdapter adapter) {
        this.adapter = adapter;

    }

}
