/*
 * Stand-in for Cling 1.x's DefaultRegistryListener (Cling is not served): a registry listener
 * that does nothing; subclasses override the events they want. Its adapter is what jUPnP's
 * registry calls: it hands each event on in the Cling types.
 */
package org.teleal.cling.registry;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;

public class DefaultRegistryListener {

    /**
     * Only these six events reach subclasses; jUPnP's remoteDeviceUpdated, beforeShutdown and
     * afterShutdown stop here, though Cling's listener lets subclasses override them.
     */
    final org.jupnp.registry.RegistryListener adapter = new org.jupnp.registry.DefaultRegistryListener() {
        @Override
        public void remoteDeviceDiscoveryStarted(org.jupnp.registry.Registry registry,
                org.jupnp.model.meta.RemoteDevice device) {
            DefaultRegistryListener.this.remoteDeviceDiscoveryStarted(new Registry(registry),
                    new RemoteDevice(device));
        }

        @Override
        public void remoteDeviceDiscoveryFailed(org.jupnp.registry.Registry registry,
                org.jupnp.model.meta.RemoteDevice device, Exception ex) {
            DefaultRegistryListener.this.remoteDeviceDiscoveryFailed(new Registry(registry),
                    new RemoteDevice(device), ex);
        }

        @Override
        public void remoteDeviceAdded(org.jupnp.registry.Registry registry,
                org.jupnp.model.meta.RemoteDevice device) {
            DefaultRegistryListener.this.remoteDeviceAdded(new Registry(registry),
                    new RemoteDevice(device));
        }

        @Override
        public void remoteDeviceRemoved(org.jupnp.registry.Registry registry,
                org.jupnp.model.meta.RemoteDevice device) {
            DefaultRegistryListener.this.remoteDeviceRemoved(new Registry(registry),
                    new RemoteDevice(device));
        }

        @Override
        public void localDeviceAdded(org.jupnp.registry.Registry registry,
                org.jupnp.model.meta.LocalDevice device) {
            DefaultRegistryListener.this.localDeviceAdded(new Registry(registry),
                    new LocalDevice(device));
        }

        @Override
        public void localDeviceRemoved(org.jupnp.registry.Registry registry,
                org.jupnp.model.meta.LocalDevice device) {
            DefaultRegistryListener.this.localDeviceRemoved(new Registry(registry),
                    new LocalDevice(device));
        }
    };

    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
    }

    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
    }

    /**
     * Does nothing here, unlike Cling, whose added and removed events call deviceAdded and
     * deviceRemoved, which this class lacks.
     */
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
    }

    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
    }

    public void localDeviceAdded(Registry registry, LocalDevice device) {
    }

    public void localDeviceRemoved(Registry registry, LocalDevice device) {
    }
}
