/*
 * Posted by MediaServerListController.loadServers. On the handler thread it creates a
 * ServerScanTask with an empty list and the primary server, which may be null, then stores it in
 * scanTask so onDestroy can cancel it, and executes it.
 */
package renterix.me.phone.browse;

import java.util.ArrayList;

import renterix.me.lib.model.DeviceInfo;

final class ServerScanStarter implements Runnable {
    final MediaServerListController mediaServerController;
    final DeviceInfo server;

    ServerScanStarter(MediaServerListController mediaServerController, DeviceInfo server) {
        super();
        this.mediaServerController = mediaServerController;
        this.server = server;
    }

    @Override
    public final void run() {
        mediaServerController.scanTask = new ServerScanTask(mediaServerController,
                mediaServerController.activity,
                new ArrayList<DeviceInfo>(),
                server);
        mediaServerController.scanTask.execute();
    }
}
