/*
 * Extends BaseCallback with a reset hook, a paged TransferState load delivered through a Callback,
 * and a sync hook. The sync hook takes the same ProgressListener and long time marker as
 * DeviceRepository.scheduleSync.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.ProgressListener;

public interface DeviceCallback extends BaseCallback {

    void onReset();

    void onEpisodesLoaded(Callback<List<TransferState>> callback, DeviceInfo device, String path, int page, int paging);

    void onSyncScheduled(DeviceInfo device, String finalPath, ProgressListener listener, long timeMarker);
}
