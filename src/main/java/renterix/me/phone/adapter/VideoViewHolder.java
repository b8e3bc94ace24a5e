/*
 * Caches a video row's info button, name text and poster views.
 */
package renterix.me.phone.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {

	ImageButton infoButton;
	TextView nameText;
	ImageView posterView;
	VideoViewHolder(){}
}
