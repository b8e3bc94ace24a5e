/*
 * Stand-in for Cling 1.x's UDAServiceType (Cling is not served): a version 1 service type of the
 * UPnP forum's namespace, as jUPnP matches it.
 */
package org.teleal.cling.model.types;

public class UDAServiceType extends ServiceType {

    public UDAServiceType(String type) {
        super(org.jupnp.model.types.UDAServiceType.DEFAULT_NAMESPACE, type, 1);
    }
}
