/*
 * Stand-in for Cling 1.x's RemoteDevice (Cling is not served): wraps jUPnP's; identity and
 * details are jUPnP's own.
 */
package org.teleal.cling.model.meta;

import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.RemoteDeviceIdentity;

public class RemoteDevice extends Device {

    private final org.jupnp.model.meta.RemoteDevice remote;

    public RemoteDevice(org.jupnp.model.meta.RemoteDevice device) {
        super(device);
        remote = device;
    }

    public RemoteDeviceIdentity getIdentity() {
        return remote.getIdentity();
    }

    public DeviceDetails getDetails() {
        return remote.getDetails();
    }

    public String getDisplayString() {
        return remote.getDisplayString();
    }

    public boolean isFullyHydrated() {
        return remote.isFullyHydrated();
    }

    /**
     * Each call wraps the icons in new Icon objects, unlike Cling, whose getIcons returns the
     * device's own array.
     */
    public Icon[] getIcons() {
        org.jupnp.model.meta.Icon[] icons = remote.getIcons();
        if (icons == null) {
            return null;
        }
        Icon[] result = new Icon[icons.length];
        for (int i = 0; i < icons.length; i++) {
            result[i] = new Icon(icons[i]);
        }
        return result;
    }
}
