/*
 * Stand-in for Cling 1.x's Icon (Cling is not served): wraps jUPnP's.
 */
package org.teleal.cling.model.meta;

import java.net.URI;

public class Icon {

    private final org.jupnp.model.meta.Icon icon;

    Icon(org.jupnp.model.meta.Icon icon) {
        this.icon = icon;
    }

    public URI getUri() {
        return icon.getUri();
    }
}
