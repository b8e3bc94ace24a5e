/*
 * Keeps the poster, title and runtime views of one local-video row for reuse via the row tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoLocalHolder {
    final VideoLocalAdapter adapter;

    VideoLocalHolder(VideoLocalAdapter videoLocalAdapter) {
        this.adapter = videoLocalAdapter;
    }

    ImageView poster;
    TextView name;
    TextView runtime;
}
