/*
 * Holds the text, container and icon views of one reused list row.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemViewHolder {
    public TextView textView;
    public LinearLayout container;
    public ImageView iconView;
}
