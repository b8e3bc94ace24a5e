/*
 * Plugs its own configuration into the cling Android service: createConfiguration returns a
 * UpnpServiceConfig built from this service and its WifiManager.
 */
package renterix.me.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.android.AndroidUpnpServiceImpl;

/**
 * The UPnP service that UpnpSearchHelper and MultiSourceBrowser bind to. Its binder is the
 * AndroidUpnpService, configured by UpnpServiceConfig.
 */
public class BrowserUpnpService extends AndroidUpnpServiceImpl {

    @Override
    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new UpnpServiceConfig(this, wifiManager);
    }
}
