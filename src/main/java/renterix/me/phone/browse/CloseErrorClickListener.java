/*
 * Closes the connection error dialog that SourcesLoadCallback shows and then finishes the
 * presenter's activity, so a failed source load ends the screen.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class CloseErrorClickListener implements DialogInterface.OnClickListener {

    final MediaSourcesPresenter presenter;

    CloseErrorClickListener(MediaSourcesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.activity.finish();
    }
}
