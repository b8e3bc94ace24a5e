/*
 * Server search that merges each reported server into the backup list, adding it only when the
 * list does not already contain an equal one. Each update also refreshes the controller's
 * foundServers from the task's database list. When the search finishes it starts BackupRunTask so
 * discovery begins, and hides the progress bar.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.task.StartRenterixMeTask;
import renterix.me.lib.util.Logger;

final class ServerSearchTask extends StartRenterixMeTask {
    final BackupServerController owner;

    public ServerSearchTask(BackupServerController backupServerController1, Activity activity1,
                            List servers,
                            DeviceInfo itemserver1) {
        super(activity1, false, true, servers, itemserver1);
        this.owner = backupServerController1;
    }

    @Override
    protected final void showResult(Integer result) {
        super.showResult(result);
        Logger.info("MediaServerController", "onPostExecute");
        owner.backupTask = new BackupRunTask(owner);
        owner.backupTask.execute(new Void[0]);
        owner.loadingBar.setVisibility(View.GONE);
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult((Integer) result);
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        // The values arrive as a DeviceInfo array, and only the first element is used.
        DeviceInfo[] s = (DeviceInfo[]) values;
        super.onProgressUpdate(s);
        DeviceInfo server = s[0];
        owner.foundServers = owner.searchTask.getDbServers();
        List<DeviceInfo> servers = owner.serverAdapter.getItems();
        if (servers == null) {
            servers = new ArrayList<DeviceInfo>();
        }
        if (!servers.contains(server)) {
            servers.add(server);
            owner.serverAdapter.setItems(servers, true);
        }
    }
}
