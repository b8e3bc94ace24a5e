/*
 * Closes the error dialog built in ServerFileController.onError2 and then finishes the browsing
 * activity, since the failed listing leaves nothing to show.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ServerFileController outerController;

    ErrorDialogClickListener(ServerFileController outerController) {
        super();
        this.outerController = outerController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outerController.activity.finish();
    }
}
