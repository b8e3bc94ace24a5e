/*
 * When the dialog button is clicked, this shows a waiting dialog, stops the movie controller's
 * tasks, deletes the movie's file and asks the controller to remove the movie, passing the waiting
 * dialog along.
 */
package renterix.me.phone.fragment;

import android.content.DialogInterface;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.dialog.LoadingDialog;

final class WaitDialogClickListener implements DialogInterface.OnClickListener {
	final MovieDetailFragment detailFragment;

	WaitDialogClickListener(MovieDetailFragment fragment) {
		detailFragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		detailFragment.loadingDialog = new LoadingDialog(detailFragment.getActivity()
				).show(R.string.waiting, false);
		if (detailFragment.movieController != null) {
			detailFragment.movieController.stopTasks();
		}
		String path = detailFragment.movie.getFile().getPath();
		// The file is deleted even when no controller exists.
		MediaFiles.deleteFile(path);

		if (detailFragment.movieController != null) {
			detailFragment.movieController.removeMovie(path, detailFragment.loadingDialog);
		}
	}
}
