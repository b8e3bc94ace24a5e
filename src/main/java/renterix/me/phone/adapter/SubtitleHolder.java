/*
 * Keeps the name text and check mark views of one subtitle row for reuse via the row tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubtitleHolder {
    final SubtitleAdapter adapter;

    SubtitleHolder(SubtitleAdapter subtitleAdapter) {
        this.adapter = subtitleAdapter;
    }

    TextView dirText;
    ImageView checkBox;
}
