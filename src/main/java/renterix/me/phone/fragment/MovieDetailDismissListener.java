/*
 * When a dialog shown over the movie detail screen is dismissed while loading has not finished,
 * this cancels the running load task, if there is one, and has the fragment populate its views.
 */
package renterix.me.phone.fragment;

import android.content.DialogInterface;

import renterix.me.lib.util.Logger;

final class MovieDetailDismissListener implements DialogInterface.OnDismissListener {
	final MovieDetailFragment detailFragment;

	MovieDetailDismissListener(MovieDetailFragment fragment) {
		detailFragment = fragment;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (!detailFragment.loadFinished) {
			if (detailFragment.loadTask != null) {
				detailFragment.loadTask.cancel(true);
			}
			detailFragment.populateViews();
			Logger.log("MovieDetail", "onDiss");
		}
	}
}
