/*
 * Called by DeviceAddedTask on the UI thread for each ContentDirectory device found.
 */
package renterix.me.lib.upnp;

import org.teleal.cling.model.meta.Device;

import renterix.me.lib.model.DeviceInfo;

public interface DeviceListener {
    public void onDeviceAdded(DeviceInfo deviceinfo, Device device);
}
