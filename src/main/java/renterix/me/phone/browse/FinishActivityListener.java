/*
 * Dialog button handler that finishes the ServerFileController2's activity without dismissing the
 * dialog, unlike DismissAndFinishListener.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class FinishActivityListener
        implements DialogInterface.OnClickListener {
    final ServerFileController2 controller;

    FinishActivityListener(ServerFileController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.controller.activity.finish();
    }
}
