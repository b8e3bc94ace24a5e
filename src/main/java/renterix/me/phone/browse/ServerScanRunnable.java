/*
 * Posted by startBackup 50 ms after it shows the saved server. It creates a ServerSearchTask with
 * an empty result list and the saved server, which may be null, stores it in the controller's
 * searchTask field and executes it. The field is set before execution because the task's progress
 * updates read it.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;

import renterix.me.lib.model.DeviceInfo;

final class ServerScanRunnable implements Runnable {
    final BackupServerController owner;
    final DeviceInfo server;

    ServerScanRunnable(BackupServerController backupServerController, DeviceInfo itemserver1) {
        super();
        owner = backupServerController;
        server = itemserver1;
    }

    @Override
    public final void run() {
        BackupServerController backupServerController = owner;
        BackupServerController backupServerController1 = owner;
        Activity activity1 = owner.activity;
        Handler handler1 = owner.handler;
        ArrayList arraylist1 = new ArrayList();
        DeviceInfo itemserver = server;
        backupServerController.searchTask = new ServerSearchTask(backupServerController1, activity1, arraylist1, itemserver);
        owner.searchTask.execute(new Void[0]);
    }
}
