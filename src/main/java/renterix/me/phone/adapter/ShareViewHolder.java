/*
 * Keeps the label TextView of a share row, so AppShareAdapter.getView skips findViewById on reuse.
 */
package renterix.me.phone.adapter;

import android.widget.TextView;

final class ShareViewHolder {

    final AppShareAdapter adapter;

    ShareViewHolder(AppShareAdapter adapter) {
        this.adapter = adapter;
    }

    // label field
    TextView label;
}
