/*
 * Holds the name text and protocol icon of a HomeServerAdapter row.
 */
package renterix.me.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class HomeServerHolder {
	public TextView textView;
	public ImageView iconView;
}
