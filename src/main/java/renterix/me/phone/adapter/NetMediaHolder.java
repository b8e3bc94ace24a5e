/*
 * Caches the poster, name, runtime and path views of one network-media row so recycled rows skip
 * findViewById.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NetMediaHolder {
    final NetMediaAdapter adapter;

    NetMediaHolder(NetMediaAdapter netMediaAdapter) {
        this.adapter = netMediaAdapter;
    }

    ImageView poster;
    TextView name;
    TextView runtime;
    TextView path;
}
