/*
 * Stand-in for Cling 1.x's DIDLObject (Cling is not served): wraps a jUPnP DIDL object and its
 * properties.
 */
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only an id, a title and properties read from jUPnP's object, and its Property is not
 * generic, unlike Cling's Property<V>.
 */
public abstract class DIDLObject {

    private final org.jupnp.support.model.DIDLObject object;

    protected DIDLObject(org.jupnp.support.model.DIDLObject object) {
        this.object = object;
    }

    public String getId() {
        return object.getId();
    }

    public String getTitle() {
        return object.getTitle();
    }

    public List<Property> getProperties() {
        List<Property> properties = new ArrayList<>();
        for (org.jupnp.support.model.DIDLObject.Property<?> property : object.getProperties()) {
            properties.add(new Property(property));
        }
        return properties;
    }

    public static class Property {

        private final org.jupnp.support.model.DIDLObject.Property<?> property;

        Property(org.jupnp.support.model.DIDLObject.Property<?> property) {
            this.property = property;
        }

        public String getDescriptorName() {
            return property.getDescriptorName();
        }

        public Object getValue() {
            return property.getValue();
        }
    }
}
