/*
 * Filters cling registry events down to remote devices that offer a ContentDirectory service and
 * are fully hydrated. For those devices it posts a DeviceAddedTask or DeviceRemovedTask to the
 * helper's activity UI thread. Discovery started and device added both take the add path, and
 * discovery failed and device removed both take the removal path. Local device events are only
 * logged, and UpnpServiceConnection also calls onDeviceFound directly for devices already in the
 * registry.
 */
package renterix.me.lib.upnp;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceId;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

import renterix.me.lib.util.Logger;

/**
 * Upnp状态变化监听
 *
 */
public final class UpnpRegistryListener extends DefaultRegistryListener {
    final UpnpSearchHelper helper;

    protected UpnpRegistryListener(UpnpSearchHelper upnpsearchhelper) {
        helper = upnpsearchhelper;
    }

    private void onDeviceGone(RemoteDevice device) {
        UDAServiceId serviceid = new UDAServiceId("ContentDirectory");
        Service service = device.findService(serviceid);
        // Events are dropped while the helper has no activity, and also for devices whose
        // descriptors are not yet fully retrieved.
        if (service != null && helper.activity != null && device.isFullyHydrated()) {
            helper.activity.runOnUiThread(new DeviceRemovedTask(this, device));
        }
    }

    public final void onDeviceFound(RemoteDevice device) {
        UDAServiceId serviceid = new UDAServiceId("ContentDirectory");
        Service service = device.findService(serviceid);
        if (service != null && helper.activity != null && device.isFullyHydrated()) {
            helper.activity.runOnUiThread(new DeviceAddedTask(this, device));
        }
    }

    public final void localDeviceAdded(Registry registry, LocalDevice localdevice) {
        Logger.debug("SearchUpnpHelp", "localDeviceAdded" + localdevice);
    }

    public final void localDeviceRemoved(Registry registry, LocalDevice localdevice) {
        Logger.debug("SearchUpnpHelp", "localDeviceRemoved" + localdevice);
    }

    public final void remoteDeviceAdded(Registry registry, RemoteDevice remotedevice) {
        onDeviceFound(remotedevice);
    }

    public final void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice remotedevice, Exception exception) {
        onDeviceGone(remotedevice);
    }

    public final void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remotedevice) {
        // This goes through the same checks as remoteDeviceAdded, so it posts a task only if the
        // device is already hydrated at this point.
        onDeviceFound(remotedevice);
    }

    public final void remoteDeviceRemoved(Registry registry, RemoteDevice remotedevice) {
        onDeviceGone(remotedevice);
    }
}
