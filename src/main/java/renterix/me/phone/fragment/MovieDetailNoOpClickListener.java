/*
 * Dialog click listener tied to the movie detail fragment; its click handler does nothing and the
 * stored fragment is never read.
 */
package renterix.me.phone.fragment;

import android.content.DialogInterface;

final class MovieDetailNoOpClickListener implements DialogInterface.OnClickListener {
	final MovieDetailFragment detailFragment;

	MovieDetailNoOpClickListener(MovieDetailFragment fragment) {
		detailFragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
