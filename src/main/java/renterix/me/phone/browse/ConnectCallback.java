/*
 * Runs when the connect request started by ServerConnectDialog.connect returns, and branches on
 * the result's count: 0 is success, 2 is an authentication failure and any other value is a
 * timeout. On success it either updates the stored entry equal to the target or saves a new one,
 * makes it the primary server in the shared SessionManager, sets a result code and finishes the
 * activity. Failures show a toast and leave the activity open. Every branch dismisses the
 * connecting dialog last.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.dialog.MovieFilterDialog;
import renterix.me.phone.dialog.ScreenFilterDialog;
import renterix.me.phone.event.Event;
import renterix.me.lib.util.MediaListController;

/**
 * Handles the connection result: stores the server on success, otherwise reports the error.
 */
final class ConnectCallback extends Callback<LabelCount> {
    final ServerConnectDialog dialog;
    final renterix.me.lib.model.DeviceInfo server;
    final String action;

    ConnectCallback(ServerConnectDialog dialog, renterix.me.lib.model.DeviceInfo server, String action) {
        this.dialog = dialog;
        this.server = server;
        this.action = action;
    }

    @Override
    public final void run() {
        int deviceIndex;
        // If dismissing the connecting dialog at the end fires ServerConnectDialog.onDismiss, that
        // handler sees true here and rebuilds the loader for the next attempt.
        dialog.submitting = true;
        if (value.count == 0) {
            // indexOf uses DeviceInfo equality. A result of -1 means the target is not stored yet,
            // so it takes the save branch below.
            deviceIndex = dialog.serverList.indexOf(server);

            if (dialog.serverList != null && dialog.serverList.size() != 0 && deviceIndex != -1) {
                if (deviceIndex >= 0) {
                    Intent intent = new Intent();
                    renterix.me.lib.model.DeviceInfo existing = dialog.serverList.get(deviceIndex);
                    // Only port, location, model and name are copied onto the stored object, so
                    // every other field keeps its saved value.
                    existing.setPort(server.getPort());
                    existing.setLocation(server.getLocation());
                    existing.setModel(server.getModel());
                    String writableLocation = existing.getName();
                    String incomingLocation = server.getName();
                    boolean serversMatch = writableLocation.equals(incomingLocation);
                    if (!serversMatch) {
                        existing.setName(server.getName());
                    }
                    intent.putExtra("extra.server", existing);
                    // Result code 2 carries the updated server as an extra. New servers use code 1
                    // unless the action is main2addserver_activity.
                    dialog.activity.setResult(2, intent);
                    dialog.serverManager.setPrimaryServer(existing);
                }
            } else {
                // saveDevice returns the stored device. That device is checked for null only
                // before the preference write, not before setPrimaryServer.
                renterix.me.lib.model.DeviceInfo device = dialog.serverStore.saveDevice(server);
                Intent data = new Intent();
                // Adding from the main screen resets the shared media filter and sort, reloads
                // whichever filter dialogs are open and dispatches a clear.vidonme.data event
                // before returning code 2 without an extra.
                if ("main2addserver_activity".equals(action)) {
                    MediaListController mediaController = MediaListController.getInstance();
                    mediaController.setFilter(null);
                    mediaController.setSort(null);
                    ScreenFilterDialog screenDialog = ScreenFilterDialog.getCurrent();
                    if (screenDialog != null) {
                        screenDialog.reload();
                    }
                    MovieFilterDialog movieDialog = MovieFilterDialog.peekInstance();
                    if (movieDialog != null) {
                        movieDialog.reloadFilters();
                    }
                    RenterixMeApp.getInstance().dispatchEvent(new Event("clear.vidonme.data", null));
                    dialog.activity.setResult(2);
                    dialog.serverManager.setPrimaryServer(device);
                    if (device != null) {
                        Integer id = device.getId();
                        // Stores the new device's id under renterix.me.last.server.id. commit
                        // writes synchronously, before finish runs.
                        dialog.activity.getSharedPreferences("renterix.me.pre", 0).edit().putInt("renterix.me.last.server.id", id).commit();
                    }
                } else {
                    data.putExtra("extra.server", device);
                    dialog.activity.setResult(1, data);
                    dialog.serverManager.setPrimaryServer(device);
                }
            }
            // Runs on every success path, after the primary server has been set.
            dialog.serverManager.updatePrimaryKey();
            dialog.activity.finish();
        } else if (value.count == 2) {
            Toast.makeText(dialog.activity, R.string.authenticate_error, Toast.LENGTH_LONG).show();
        } else {
            // Any count other than 0 or 2 restores the primary server captured when the dialog was
            // constructed, then reports a timeout.
            dialog.serverManager.setPrimaryServer(dialog.currentServer);
            Toast.makeText(dialog.activity, R.string.connection_time_out, Toast.LENGTH_LONG).show();
        }
        dialog.dismissConnectingDialog();
    }
}
