/*
 * Handles the reply to a login retry. A count of zero means success and any other count shows an
 * authentication error toast. On success it reaches back through AuthDialogCallback and its
 * ConnectResultTask to the MediaServerListController, saves the server if it is new, and makes it
 * the selected and primary server. It then refreshes the list, starts the heartbeat and dismisses
 * the login dialog.
 */
package renterix.me.phone.browse;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.util.HeartbeatManager;

final class AuthResultTask extends Callback<LabelCount> {

    final AuthDialogCallback authCallback;

    AuthResultTask(AuthDialogCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void run() {
        // busy is cleared before the count is checked, so it is reset on both outcomes after
        // AuthDialogCallback set it for the request.
        authCallback.connectTask.controller.busy = false;

        if (value.count == 0) {
            authCallback.connectTask.controller.serverSelection.markSelected();
            // A server with no id has not been stored yet. The copy returned by saveDevice
            // replaces it both on the controller and at the selected position in the adapter's
            // list.
            if (authCallback.connectTask.controller.selectedServer.getId() == null) {
                authCallback.connectTask.controller.selectedServer = authCallback.connectTask.controller.deviceRepository.saveDevice(authCallback.connectTask.controller.selectedServer);
                authCallback.connectTask.controller.serverAdapter.getItems().set(authCallback.connectTask.controller.selectedPosition, authCallback.connectTask.controller.selectedServer);
            }
            authCallback.connectTask.controller.serverAdapter.selectPosition(authCallback.connectTask.controller.selectedPosition);
            authCallback.connectTask.controller.sessionManager.setPrimaryServer(authCallback.connectTask.controller.selectedServer);
            authCallback.connectTask.controller.sessionManager.updatePrimaryKey();
            authCallback.connectTask.controller.serverAdapter.exitSelectionMode();
            authCallback.connectTask.controller.serverAdapter.notifyDataSetChanged();
            if (authCallback.reconnect) {
                authCallback.connectTask.controller.selectServerAndFinish();
            }
            if (authCallback.connectTask.controller.selectedServer != null)
                HeartbeatManager.getInstance().startHeartbeat(authCallback.connectTask.controller.selectedServer,authCallback.connectTask.controller.activity);
            try{
            authCallback.connectTask.controller.pendingDialog.dismiss();}catch (Exception e){}
        } else {
            // show error message
            Toast.makeText(authCallback.connectTask.controller.activity, R.string.authenticate_error, Toast.LENGTH_SHORT).show();
        }
    }
}
