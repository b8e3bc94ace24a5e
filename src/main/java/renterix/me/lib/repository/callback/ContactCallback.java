/*
 * Extends BaseCallback with device events, each delivering a typed Callback: Boolean for status, a
 * DeviceInfo list for name lookups, and a single DeviceInfo for removal and saving.
 */
package renterix.me.lib.repository.callback;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;

public interface ContactCallback extends BaseCallback {

    /**
     * Overloads rather than overrides BaseCallback.setListener, since the parameter type differs.
     */
    void setListener(Callback<List<DeviceInfo>> listener);

    void onDeviceStatus(Callback<Boolean> callback, DeviceInfo device);

    void onDevicesByName(Callback<List<DeviceInfo>> callback, String manualInput);

    void onDeviceRemoved(Callback<DeviceInfo> callback, DeviceInfo device);

    void onDeviceSaved(Callback<DeviceInfo> callback, DeviceInfo latestValue);
}
