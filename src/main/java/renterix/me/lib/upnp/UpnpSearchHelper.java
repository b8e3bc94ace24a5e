/*
 * Holds the process-wide UPnP search state: the activity, the bound AndroidUpnpService and the
 * registry listener that feeds found devices to the DeviceListener. bind() binds
 * BrowserUpnpService once, and UpnpServiceConnection then stores the service, attaches
 * registryListener and sends a search for all targets. refresh() drops the known remote devices
 * and searches again, and unbind() detaches the listener and releases the binding.
 */
package renterix.me.lib.upnp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.STAllHeader;

public final class UpnpSearchHelper {

    private static UpnpSearchHelper instance;

    public static void reset() {
        instance = null;
    }

    public final void refresh() {
        if (upnpService != null) {
            upnpService.getRegistry().removeAllRemoteDevices();
            upnpService.getControlPoint().search(new STAllHeader());
        }
    }

    public final void setListener(DeviceListener l) {
        this.listener = l;
    }

    DeviceListener listener;
    private boolean bound = false;
    /**
     * The activity is used only on first creation; later calls return the existing instance with
     * its original activity until reset() clears it.
     */
    public static synchronized UpnpSearchHelper getInstance(Activity activity) {
        if(instance == null){
            instance = new UpnpSearchHelper(activity);
        }
        return instance;
    }

    private UpnpSearchHelper(Activity activity){
        this.activity = activity;
    }


    AndroidUpnpService upnpService;


    UpnpRegistryListener registryListener = new UpnpRegistryListener(this);


    private ServiceConnection connection = new UpnpServiceConnection(this);

    Activity activity;

    public final void bind() {
        if (!bound) {
            bound = true;
            // 绑定 BrowserUpnpService，连接后开始搜索 UPnP 设备
            activity.bindService(new Intent(activity, BrowserUpnpService.class), connection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public final void unbind() {
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(registryListener);
        }

        if (bound) {
            activity.unbindService(connection);
            // connection is created only together with the instance, so after unbind a new bind
            // cycle goes through reset() and getInstance.
            connection = null;
            bound = false;
        }
    }

    public final AndroidUpnpService getUpnpService() {

        return upnpService;
    }

}
