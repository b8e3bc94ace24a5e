/*
 * Stand-in for Cling 1.x's Service (Cling is not served): wraps a jUPnP service of a device.
 */
package org.teleal.cling.model.meta;

import java.net.URI;

import org.jupnp.model.meta.RemoteService;

public class Service {

    public final org.jupnp.model.meta.Service<?, ?> service;

    Service(org.jupnp.model.meta.Service<?, ?> service) {
        this.service = service;
    }

    /**
     * A service of a local device throws ClassCastException here; Cling offers these getters only
     * on RemoteService.
     */
    public URI getControlURI() {
        return ((RemoteService) service).getControlURI();
    }

    public URI getEventSubscriptionURI() {
        return ((RemoteService) service).getEventSubscriptionURI();
    }
}
