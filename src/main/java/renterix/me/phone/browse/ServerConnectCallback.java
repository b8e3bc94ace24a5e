/*
 * Handles the result count of connecting to a backup server. A count of 0 means connected, 2 asks
 * for credentials through a LoginDialog, and any other count shows a connection error toast. On
 * success it records the server as secondary, saves its id in preferences and starts
 * BackupPictureService.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.Logger;
import renterix.me.phone.dialog.LoginDialog;
import renterix.me.phone.service.BackupPictureService;

final class ServerConnectCallback extends Callback<LabelCount> {
    final BackupServerController owner;

    ServerConnectCallback(BackupServerController backupServerController) {
        super();
        owner = backupServerController;
    }

    @Override
    public final void run() {
        int result = value.count;
        if (result == 0) {
            // Only a click-triggered connect puts the primary server in selectedServers. A connect
            // from startBackup skips this block and keeps the saved secondary server.
            if (!owner.selectedServers.isEmpty()) {
                owner.selectedServers.clear();
                // A server with no id yet replaces the list entry at the clicked position.
                if (owner.alertServer.getId() == null) {
                    Logger.info("MediaServerController", (new StringBuilder()).append("id")
                            .append(owner.alertServer.getId()).toString());
                    owner.serverAdapter.getItems()
                            .set(owner.selectedPosition, owner.alertServer);
                }
                owner.serverAdapter.selectPosition(owner.selectedPosition);
                owner.serverManager.setSecondaryServer(owner.alertServer);
            }
            owner.serverManager.updateSecondaryKey();
            owner.serverAdapter.notifyDataSetChanged();
            // The backup server answers: it is kept for the next start, which restores it by
            // this id, and the pictures are backed up to it.
            if (owner.serverManager.getSecondaryServer() != null
                    && owner.serverManager.getSecondaryServer().getId() != null) {
                owner.activity.getSharedPreferences("renterix.me.pre", 0).edit().putInt(
                        "renterix.me.backup.server.id", owner.serverManager.getSecondaryServer().getId()).commit();
            }
            owner.activity.startService(new Intent(owner.activity, BackupPictureService.class));
        } else if (result == 2) {
            // server requires authentication
            owner.loginDialog = new LoginDialog(owner.activity, new LoginDialogListener(this));
            owner.loginDialog.show();
        } else {
            Toast.makeText(owner.activity, R.string.server_connect_err, Toast.LENGTH_LONG).show();
            owner.serverAdapter.notifyDataSetChanged();
        }
    }
}
