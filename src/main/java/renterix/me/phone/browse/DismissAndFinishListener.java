/*
 * Dialog button handler that first dismisses the dialog and then finishes the activity of the
 * ServerFileController2 it was built with.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class DismissAndFinishListener
        implements DialogInterface.OnClickListener {

    final ServerFileController2 controller;

    DismissAndFinishListener(ServerFileController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.controller.activity.finish();
    }
}
