/*
 * Links the bound BrowserUpnpService to UpnpSearchHelper. On connect it stores the binder as the
 * helper's AndroidUpnpService, reports the remote devices already in the registry, attaches the
 * registry listener and starts a search. On disconnect it clears the service, so refresh and
 * unbind skip their registry calls.
 */
package renterix.me.lib.upnp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collection;
import java.util.Iterator;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.STAllHeader;
import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.lib.util.Logger;

final class UpnpServiceConnection implements ServiceConnection {
    final UpnpSearchHelper helper;

    UpnpServiceConnection(UpnpSearchHelper searchHelper) {
        helper = searchHelper;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        helper.upnpService = (AndroidUpnpService) ibinder;
        Logger.info("SearchUpnpHelp", "onServiceConnected");
        Collection collection = helper.upnpService.getRegistry().getRemoteDevices();
        RemoteDevice device;
        // The update part of the for loop calls onDeviceFound after the body has taken the next
        // device, so each registered device is passed once.
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); helper.registryListener.onDeviceFound(device)) {
            device = (RemoteDevice) iterator.next();
        }
        helper.upnpService.getRegistry().addListener(helper.registryListener);
        helper.upnpService.getControlPoint().search(new STAllHeader());
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        helper.upnpService = null;
    }
}
