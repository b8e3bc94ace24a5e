/*
 * Handles the cancel button of the delete confirmation dialog that MediaSourcesPresenter builds;
 * it takes no action of its own.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {

    final MediaSourcesPresenter presenter;

    CancelClickListener2(MediaSourcesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
