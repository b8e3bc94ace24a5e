/*
 * Stand-in for Cling 1.x's AndroidUpnpService (Cling is not served): what the binder of
 * AndroidUpnpServiceImpl offers, the registry and control point of a jUPnP UpnpService.
 */
package org.teleal.cling.android;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/**
 * Offers no get() or getConfiguration(), unlike Cling's AndroidUpnpService.
 */
public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
