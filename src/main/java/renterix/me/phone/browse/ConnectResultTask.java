/*
 * Handles the reply to a server connect attempt. The reply's count is the status and its label is
 * the tag of the row's progress bar. Status 0 selects the server if none is selected yet, saving
 * it first when it has no id, and makes it primary. It then refreshes the list, calls
 * selectServerAndFinish when connecting was set, and starts the heartbeat. Status 2 opens a
 * LoginDialog whose AuthDialogCallback retries with credentials, and any other status shows a
 * connect error. In every case the row's spinner is then hidden.
 */
package renterix.me.phone.browse;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.util.HeartbeatManager;
import renterix.me.lib.util.Logger;
import renterix.me.phone.dialog.LoginDialog;

final class ConnectResultTask extends Callback<LabelCount> {

    final MediaServerListController controller;

    ConnectResultTask(MediaServerListController controller) {
        this.controller = controller;
    }

    @Override
    public synchronized void run() {
        // 刷新服务器Item的显示状态
        int statusCode = value.count; // 0 = OK, 2 = need login, other = error
        // connecting is read before it is cleared. The flag then decides selectServerAndFinish on
        // success and is handed to AuthDialogCallback as reconnect.
        boolean needLogin = controller.connecting;
        controller.connecting = false;
        controller.busy = false;

        if (statusCode == 0) {
            // success
            if (!controller.serverSelection.hasSelection()) {
                controller.serverSelection.markSelected();
                if (controller.selectedServer.getId() == null) {
                    controller.selectedServer = controller.deviceRepository.saveDevice(controller.selectedServer);
                    Logger.info("MediaServerController", "id" + controller.selectedServer.getId());
                    controller.serverAdapter.getItems().set(controller.selectedPosition, controller.selectedServer);
                }
                controller.serverAdapter.selectPosition(controller.selectedPosition);
                controller.sessionManager.setPrimaryServer(controller.selectedServer);
            }
            controller.sessionManager.updatePrimaryKey();

            controller.serverAdapter.exitSelectionMode();
            controller.serverAdapter.notifyDataSetChanged();

            if (needLogin) {
                controller.selectServerAndFinish();
            }
            if (controller.selectedServer != null)
                HeartbeatManager.getInstance().startHeartbeat(controller.selectedServer, controller.activity);
        } else if (statusCode == 2) {
            // login required
            controller.pendingDialog = new LoginDialog(controller.activity, new AuthDialogCallback(this, needLogin));
            controller.pendingDialog.show();
        } else {
            // show error message
            Toast.makeText(controller.activity, R.string.server_connect_err, Toast.LENGTH_LONG).show();
            controller.serverAdapter.exitSelectionMode();
            controller.serverAdapter.notifyDataSetChanged();
        }
        String deviceModel = value.label;

        ProgressBar loading = (ProgressBar) controller.serverListView.findViewWithTag(deviceModel);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
