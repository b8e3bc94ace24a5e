/*
 * Stand-in for Cling 1.x's ServiceType (Cling is not served): jUPnP's.
 */
package org.teleal.cling.model.types;

public class ServiceType extends org.jupnp.model.types.ServiceType {

    public ServiceType(String namespace, String type, int version) {
        super(namespace, type, version);
    }
}
