/*
 * Holds the text, layout and check icon of one video setting row, found once at inflation and kept
 * in the row's tag for reuse.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoSettingViewHolder {

    final VideoSettingAdapter adapter;
    TextView textView;
    LinearLayout layout;
    ImageView checkView;

    VideoSettingViewHolder(VideoSettingAdapter adapter) {
        this.adapter = adapter;
    }

}
