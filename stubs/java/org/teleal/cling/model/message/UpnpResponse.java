/*
 * Stand-in for Cling 1.x's UpnpResponse (Cling is not served): wraps jUPnP's, which may be null.
 */
package org.teleal.cling.model.message;

public class UpnpResponse {

    private final org.jupnp.model.message.UpnpResponse response;

    public UpnpResponse(org.jupnp.model.message.UpnpResponse response) {
        this.response = response;
    }
}
