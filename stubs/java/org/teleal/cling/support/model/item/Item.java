/*
 * Stand-in for Cling 1.x's Item (Cling is not served): wraps jUPnP's; its resources are jUPnP's.
 */
package org.teleal.cling.support.model.item;

import org.jupnp.support.model.Res;
import org.teleal.cling.support.model.DIDLObject;

public class Item extends DIDLObject {

    private final org.jupnp.support.model.item.Item item;

    public Item(org.jupnp.support.model.item.Item item) {
        super(item);
        this.item = item;
    }

    /**
     * Gives jUPnP's Res, whereas Cling's Item gives Cling's own Res.
     */
    public Res getFirstResource() {
        return item.getFirstResource();
    }
}
