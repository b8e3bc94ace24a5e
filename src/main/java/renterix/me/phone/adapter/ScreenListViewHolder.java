/*
 * Caches a screen row's type and name views with the adapter that built it.
 */
package renterix.me.phone.adapter;

import android.widget.TextView;

public final class ScreenListViewHolder {
	TextView typeText;
	TextView nameText;
	final ScreenListAdapter owner;

	public ScreenListViewHolder(ScreenListAdapter owner) {
		this.owner = owner;
	}
}
