/*
 * Handles the reply to a connection retried with the login dialog's credentials. A count of 0
 * makes the alerted server the selected secondary server and closes the dialog. Any other count
 * shows an authentication error toast.
 */
package renterix.me.phone.browse;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.callback.Callback;

final class AuthResultCallback extends Callback<LabelCount> {
    final LoginDialogListener owner;

    AuthResultCallback(LoginDialogListener logindialoglistener) {
        super();
        owner = logindialoglistener;
    }

    @Override
    public final void run() {
        int result = value.count;
        // The pending primary server queued by the click is dropped, and a server without an id
        // replaces the clicked list entry.
        if (result == 0) {
            owner.owner.owner.selectedServers.clear();
            if (owner.owner.owner.alertServer.getId() == null)
                owner.owner.owner.serverAdapter.getItems()
                        .set(owner.owner.owner.selectedPosition,
                                owner.owner.owner.alertServer);
            owner.owner.owner.serverAdapter.selectPosition(owner.owner.owner.selectedPosition);
            owner.owner.owner.serverManager.setSecondaryServer(owner.owner.owner.alertServer);
            owner.owner.owner.serverManager.updateSecondaryKey();
            owner.owner.owner.serverAdapter.notifyDataSetChanged();
            // Any exception from dismissing is ignored, so the selection changes above are kept.
            try {
                owner.owner.owner.loginDialog.dismiss();
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(owner.owner.owner.activity, R.string.authenticate_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
