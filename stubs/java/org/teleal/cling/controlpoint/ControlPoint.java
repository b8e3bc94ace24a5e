/*
 * Stand-in for Cling 1.x's ControlPoint (Cling is not served): searches and runs browse actions
 * through jUPnP's control point.
 */
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.message.header.STAllHeader;
import org.teleal.cling.support.contentdirectory.callback.Browse;

public class ControlPoint {

    private final org.jupnp.controlpoint.ControlPoint controlPoint;

    public ControlPoint(org.jupnp.controlpoint.ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public void search(STAllHeader searchType) {
        controlPoint.search(searchType);
    }

    /**
     * Returns nothing, unlike Cling's execute, which returns a Future for the running action.
     */
    public void execute(Browse browse) {
        controlPoint.execute(browse.action);
    }
}
