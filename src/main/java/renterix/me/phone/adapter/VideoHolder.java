/*
 * Keeps the poster and title views of one video row for reuse through the row tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoHolder {
    final VideoAdapter adapter;

    VideoHolder(VideoAdapter videoAdapter) {
        adapter = videoAdapter;
    }

    ImageView poster;
    TextView name;
}
