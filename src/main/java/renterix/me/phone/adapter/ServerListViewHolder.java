package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the child views of an add_servers_list_item row. The fields are filled once at inflation
 * and kept in the row's tag.
 */
public final class ServerListViewHolder {
    // container
    public LinearLayout container;

    // icon field
    public ImageView iconView;

    // title field
    public TextView titleView;

    // displayurl field
    public TextView urlView;

    // general info view
    public ImageView infoView;

    // loading progress bar
    public ProgressBar progressBar;
}
