/*
 * Stand-in for Cling 1.x's DIDLContent (Cling is not served): wraps jUPnP's parsed DIDL-Lite.
 */
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

/**
 * A read-only view built from jUPnP's parsed content, with none of the no-argument constructor and
 * add methods of Cling's DIDLContent.
 */
public class DIDLContent {

    private final org.jupnp.support.model.DIDLContent didl;

    public DIDLContent(org.jupnp.support.model.DIDLContent didl) {
        this.didl = didl;
    }

    public List<Container> getContainers() {
        List<Container> containers = new ArrayList<>();
        for (org.jupnp.support.model.container.Container container : didl.getContainers()) {
            containers.add(new Container(container));
        }
        return containers;
    }

    public List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        for (org.jupnp.support.model.item.Item item : didl.getItems()) {
            items.add(new Item(item));
        }
        return items;
    }
}
