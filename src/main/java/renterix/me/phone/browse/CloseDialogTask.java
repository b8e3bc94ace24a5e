/*
 * Runs when the loader finishes clearing a movie. It dismisses the loading dialog if one was
 * given, then sets result code 1 with an empty Intent and finishes the activity.
 */
package renterix.me.phone.browse;

import android.app.Dialog;
import android.content.Intent;

import renterix.me.lib.repository.callback.Callback;

final class CloseDialogTask extends Callback<Boolean> {

    final CastListController controller;
    final Dialog dialog;

    CloseDialogTask(CastListController castListController, Dialog loadingDialog) {
        controller = castListController;
        dialog = loadingDialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent();
        controller.activity.setResult(1, intent);
        controller.activity.finish();
    }
}
