/*
 * Keeps the section title, thumbnail, thumbnail background and runtime views of one playlist row
 * for reuse via the row tag.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistHolder {
    final PlaylistAdapter adapter;

    PlaylistHolder(PlaylistAdapter playlistAdapter) {
        this.adapter = playlistAdapter;
    }

    TextView title;
    ImageView thumbnail;
    ImageView thumbnailBg;

    TextView runtime;

}
