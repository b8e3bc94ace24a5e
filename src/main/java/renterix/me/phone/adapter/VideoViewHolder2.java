/*
 * Holds the poster, name and info button of one video row; PosterLoadCallback also receives it
 * alongside the adapter.
 */
package renterix.me.phone.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder2 {

    final VideoListAdapter2 adapter;

    ImageView posterView;
    TextView nameView;
    ImageButton infoButton;

    VideoViewHolder2(VideoListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
