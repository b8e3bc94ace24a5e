/*
 * Stand-in for Cling 1.x's LocalDevice (Cling is not served): wraps jUPnP's.
 */
package org.teleal.cling.model.meta;

public class LocalDevice extends Device {

    public LocalDevice(org.jupnp.model.meta.LocalDevice device) {
        super(device);
    }
}
