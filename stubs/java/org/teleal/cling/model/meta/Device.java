/*
 * Stand-in for Cling 1.x's Device (Cling is not served): wraps a jUPnP device; equal when the
 * wrapped devices are.
 */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.UDAServiceId;

public class Device {

    final org.jupnp.model.meta.Device<?, ?, ?> device;

    Device(org.jupnp.model.meta.Device<?, ?, ?> device) {
        this.device = device;
    }

    public Service findService(UDAServiceId serviceId) {
        org.jupnp.model.meta.Service<?, ?> service = device.findService(serviceId);
        return service == null ? null : new Service(service);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && device.equals(((Device) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        return device.toString();
    }
}
