/*
 * Holds the name text and check image of one subtitle browser row, stored as the row tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubtitleBrowserViewHolder {

    final SubtitleBrowserAdapter adapter;

    SubtitleBrowserViewHolder(SubtitleBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView checkView;
}
