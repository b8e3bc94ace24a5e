/*
 * Holds the text, background layout and check icon of one quick list row, found once at inflation
 * and reused through the row's tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class QuickViewHolder {

    final QuickListAdapter adapter;

    TextView textView;
    LinearLayout layout;
    ImageView checkView;

    QuickViewHolder(QuickListAdapter adapter) {
        this.adapter = adapter;
    }


}
