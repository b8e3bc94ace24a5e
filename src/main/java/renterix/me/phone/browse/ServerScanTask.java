/*
 * Server discovery task built on StartRenterixMeTask for the server list screen. Each progress
 * update delivers one found DeviceInfo. The first one creates the adapter's list, is selected and
 * made primary unless silent is set, and gets a heartbeat; later ones are appended if they are not
 * already listed. When the task ends, showResult posts the refresh runnable, updates the selected
 * server and hides the loading bar.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.task.StartRenterixMeTask;
import renterix.me.lib.util.HeartbeatManager;
import renterix.me.lib.util.Logger;

final class ServerScanTask extends StartRenterixMeTask {

    final MediaServerListController controller;

    public ServerScanTask(MediaServerListController activity, Activity act,
                          List dblist, DeviceInfo info) {
        super(act, false, true, dblist, info);
        this.controller = activity;
    }

    @Override
    protected void showResult(Integer result) {
        super.showResult(result);
        Logger.info("MediaServerController", "onPostExecute");
        controller.handler.post(controller.refreshRunnable);

        controller.updateSelectedServer();
        controller.loadingBar.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        DeviceInfo server = (DeviceInfo) values[0];
        controller.foundServers = controller.scanTask.getDbServers();
        List items = controller.serverAdapter.getItems();
        if (items == null) {
            items = new ArrayList();
            items.add(server);

            if (!controller.silent) {
                controller.serverAdapter.selectPosition(0);
                controller.sessionManager.setPrimaryServer(server);
                controller.sessionManager.updatePrimaryKey();
            }

            controller.serverAdapter.setItems(items, true);
            if (server != null)
                HeartbeatManager.getInstance().startHeartbeat(server, controller.activity);
        } else if (items.indexOf(server) == -1) {
            items.add(server);
            controller.serverAdapter.setItems(items, true);
        }
    }
}
