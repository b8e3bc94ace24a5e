/*
 * Keeps the text view of one recycled EpisodeAdapter row.
 */
package renterix.me.phone.adapter;

import android.widget.TextView;

final class EpisodeHolder {
	TextView episodeView;
	final EpisodeAdapter adapter;
	EpisodeHolder(EpisodeAdapter adapter){
		this.adapter = adapter;
	}
}
