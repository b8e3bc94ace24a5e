/*
 * Holds the name, size, icon and download-button views of one server file row.
 * ServerFileAdapter.getView stores it as the row tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ServerFileViewHolder {

    final ServerFileAdapter adapter;

    public ServerFileViewHolder(ServerFileAdapter adapter) {
        this.adapter = adapter;
    }

    // name field
    public TextView nameView;

    // size field
    public TextView sizeView;

    // icon
    public ImageView iconView;

    // download icon
    public ImageView actionView;
}
