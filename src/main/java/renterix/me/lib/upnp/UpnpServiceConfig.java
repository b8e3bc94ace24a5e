/*
 * Configures the cling Android UPnP service used by BrowserUpnpService: only ContentDirectory is
 * given as an exclusive service type, and the registry runs its maintenance every 7000 ms, which
 * is 7 seconds.
 */
package renterix.me.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDAServiceType;

final class UpnpServiceConfig extends AndroidUpnpServiceConfiguration {
    final BrowserUpnpService service;

    UpnpServiceConfig(BrowserUpnpService browserupnpservice, WifiManager wifimanager) {
        super(wifimanager);
        service = browserupnpservice;
    }

    public final ServiceType[] getExclusiveServiceTypes() {
        return new ServiceType[]{new UDAServiceType("ContentDirectory")};
    }

    public final int getRegistryMaintenanceIntervalMillis() {
        return 7000;
    }
}
