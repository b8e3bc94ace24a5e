/*
 * Stand-in for Cling 1.x's AndroidUpnpServiceImpl (Cling is not served): an Android service that
 * runs a jUPnP UpnpService while it lives and hands it out through its binder.
 */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected Binder binder = new Binder();

    /**
     * Binds to the Wi-Fi address once, at creation, and never follows later connectivity changes,
     * unlike Cling's, whose router is switched on and off as Wi-Fi comes and goes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl(createConfiguration(
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)));
        upnpService.startup();
    }

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        public Registry getRegistry() {
            return new Registry(upnpService.getRegistry());
        }

        public ControlPoint getControlPoint() {
            return new ControlPoint(upnpService.getControlPoint());
        }
    }
}
