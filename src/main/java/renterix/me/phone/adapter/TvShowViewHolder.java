/*
 * Holds the poster, info button and title views of one TV show row. TvShowAdapter stores it as the
 * row tag and passes it to TvShowPosterCallback.
 */
package renterix.me.phone.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class TvShowViewHolder {
    final TvShowAdapter adapter;

    TvShowViewHolder(TvShowAdapter adapter){
        this.adapter = adapter;
    }

    // poster
    ImageView posterView;

    // information button
    ImageButton infoButton;

    // video name
    TextView titleView;

}
