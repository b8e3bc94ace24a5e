/*
 * Stand-in for Cling 1.x's Registry (Cling is not served): wraps jUPnP's registry, its remote
 * devices and listeners in the Cling types the app uses.
 */
package org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.Collection;

import org.teleal.cling.model.meta.RemoteDevice;

public class Registry {

    private final org.jupnp.registry.Registry registry;

    public Registry(org.jupnp.registry.Registry registry) {
        this.registry = registry;
    }

    public void addListener(DefaultRegistryListener listener) {
        registry.addListener(listener.adapter);
    }

    public void removeListener(DefaultRegistryListener listener) {
        registry.removeListener(listener.adapter);
    }

    public Collection<RemoteDevice> getRemoteDevices() {
        Collection<RemoteDevice> devices = new ArrayList<>();
        for (org.jupnp.model.meta.RemoteDevice device : registry.getRemoteDevices()) {
            devices.add(new RemoteDevice(device));
        }
        return devices;
    }

    public void removeAllRemoteDevices() {
        registry.removeAllRemoteDevices();
    }

    public void pause() {
        registry.pause();
    }

    public void resume() {
        registry.resume();
    }

    public void shutdown() {
        registry.shutdown();
    }
}
