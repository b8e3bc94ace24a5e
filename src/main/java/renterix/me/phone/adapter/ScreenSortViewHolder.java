/*
 * Holds a sort row's icon and label views along with the adapter that created them.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ScreenSortViewHolder {

	ImageView checkIcon;
	TextView sortItemText;
	final ScreenSortAdapter owner;

	public ScreenSortViewHolder(ScreenSortAdapter owner) {
		this.owner = owner;
	}
}
