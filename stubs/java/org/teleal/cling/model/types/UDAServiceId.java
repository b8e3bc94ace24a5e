/*
 * Stand-in for Cling 1.x's UDAServiceId (Cling is not served): jUPnP's.
 */
package org.teleal.cling.model.types;

public class UDAServiceId extends org.jupnp.model.types.UDAServiceId {

    public UDAServiceId(String id) {
        super(id);
    }
}
