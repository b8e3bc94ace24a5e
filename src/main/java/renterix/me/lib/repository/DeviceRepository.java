/*
 * Declares operations over DeviceInfo values: listing, lookup by name, by id, or by name plus
 * uuid, and saving, refreshing and removal. It also has a paged TransferState query and a
 * scheduled sync. The query, sync and reachability methods take an ErrorCallback. The sync also
 * takes a ProgressListener and a long time marker.
 */
package renterix.me.lib.repository;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Provides APIs to manage devices.
 */
public interface DeviceRepository {

    List<DeviceInfo> getDevices();

    List<DeviceInfo> getDevicesByName(String name);

    List<TransferState> getEpisodes(final DeviceInfo device, String query, ErrorCallback errors, int start, int total);

    DeviceInfo getDeviceById(Integer deviceId);

    DeviceInfo findDevice(String deviceName, String uuid);

    DeviceInfo saveDevice(DeviceInfo device);

    /**
     * Returns void, so any outcome reaches the caller only through the listener and the errors
     * callback.
     */
    void scheduleSync(DeviceInfo device, String path, ProgressListener listener, ErrorCallback errors, long timeMarker);

    boolean isReachable(DeviceInfo device, ErrorCallback errors);

    List<DeviceInfo> getActiveDevices();

    DeviceInfo refreshDevice(DeviceInfo device);

    void removeDevice(DeviceInfo device);
}
