/*
 * Runs on the activity's UI thread, posted by UpnpRegistryListener, and turns a newly found remote
 * device into a DeviceInfo. It then hands that DeviceInfo and the cling device to the
 * DeviceListener set on UpnpSearchHelper. The DeviceInfo carries the display name, host, numeric
 * port, the type "upnp" and the URLs, and its other slots are null.
 */
package renterix.me.lib.upnp;

import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.UpnpDevice;
import renterix.me.lib.util.Logger;

/**
 * 添加服务设备
 *
 */
final class DeviceAddedTask implements Runnable {
    final RemoteDevice device;
    final UpnpRegistryListener listener;

    DeviceAddedTask(UpnpRegistryListener upnpregistrylistener, RemoteDevice remotedevice) {
        listener = upnpregistrylistener;
        device = remotedevice;
    }

    public final void run() {
        UpnpDevice upnpdevice = new UpnpDevice(device);
        Logger.verbose("SearchUpnpHelp", "deviceAdded" + upnpdevice);
        // The port string goes through Integer.parseInt, so a non-numeric port throws
        // NumberFormatException here and the listener is not called.
        DeviceInfo deviceinfo = new DeviceInfo(null, upnpdevice.getDisplayName(), null, null, upnpdevice.getHost(), Integer.valueOf(Integer
                .parseInt(upnpdevice.getPort())), null, "upnp", upnpdevice.getUrls(), null);
        if (listener.helper.listener != null) {
            listener.helper.listener.onDeviceAdded(deviceinfo, device);
        }

    }
}
