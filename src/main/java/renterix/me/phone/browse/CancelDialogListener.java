/*
 * Negative-button handler for VideoListFragment's missing-file dialog. It acts on nothing, so the
 * row stays and the dialog just closes.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final VideoListFragment controller;

    CancelDialogListener(VideoListFragment videoListFragment) {
        controller = videoListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
