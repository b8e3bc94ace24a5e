/*
 * Runs on the activity's UI thread, posted by UpnpRegistryListener when a ContentDirectory device
 * fails discovery or is removed. It logs the device and builds a DeviceInfo the same way
 * DeviceAddedTask does, including the Integer.parseInt of the port, which throws on a non-numeric
 * port.
 */
package renterix.me.lib.upnp;

import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.UpnpDevice;
import renterix.me.lib.util.Logger;

/**
 * 删除Upnp服务设备
 *
 */
final class DeviceRemovedTask implements Runnable {
    final RemoteDevice device;
    final UpnpRegistryListener listener;

    DeviceRemovedTask(UpnpRegistryListener upnpregistrylistener, RemoteDevice remotedevice) {
        listener = upnpregistrylistener;
        device = remotedevice;
    }

    public final void run() {
        UpnpDevice upnpdevice = new UpnpDevice(device);
        Logger.verbose("SearchUpnpHelp", "deviceRemoved" + upnpdevice);
        DeviceInfo deviceinfo = new DeviceInfo(null, upnpdevice.getDisplayName(), null, null, upnpdevice.getHost(), Integer.valueOf(Integer
                .parseInt(upnpdevice.getPort())), null, "upnp", upnpdevice.getUrls(), null);
        if (listener.helper.listener != null) {
            // 设备移除不通知监听器
        }
    }
}
