/*
 * Stand-in for Cling 1.x's Container (Cling is not served): wraps jUPnP's.
 */
package org.teleal.cling.support.model.container;

import org.teleal.cling.support.model.DIDLObject;

/**
 * Adds nothing to DIDLObject, whereas Cling's Container also carries a child count and child
 * lists.
 */
public class Container extends DIDLObject {

    public Container(org.jupnp.support.model.container.Container container) {
        super(container);
    }
}
