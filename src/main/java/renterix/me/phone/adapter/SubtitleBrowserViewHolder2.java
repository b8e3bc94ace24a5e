/*
 * Holds the label and selection icon of one subtitle row, found once at inflation and kept in the
 * row's tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubtitleBrowserViewHolder2 {

    final SubtitleBrowserAdapter2 adapter;

    TextView nameView;
    ImageView selectedView;

    SubtitleBrowserViewHolder2(SubtitleBrowserAdapter2 adapter) {
        this.adapter = adapter;
    }

}
