/*
 * Caches the check image and option text views of one ScreenSortAdapter2 row.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ScreenSortHolder {
	final ScreenSortAdapter2 adapter;
	public ScreenSortHolder(ScreenSortAdapter2 adapter){
		this.adapter = adapter;
	}
	TextView sortItemView;
	ImageView checkView;
}
