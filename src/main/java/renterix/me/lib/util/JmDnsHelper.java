/*
 * Runs mDNS discovery over Wi-Fi for servers of the "_vdmserver-jsonrpc-h._tcp.local." type.
 * start() takes a multicast lock and creates a JmDNS instance on the device's Wi-Fi address.
 * addListener registers JmDnsServiceListener, which posts each resolved service through handler as
 * a ServiceResolvedTask that reports to callback. The calls go in the order setActivity, start,
 * addListener, then removeListener and stop.
 */
package renterix.me.lib.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceListener;

public final class JmDnsHelper {
    private Activity activity;
    private ServiceListener serviceListener = null;
    JmDNS jmdns = null;
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * needs a Looper, and found services are reported on it.
     */
    Handler handler = new Handler();
    private boolean running = false;
    private WifiManager.MulticastLock multicastLock;

    public static JmDnsHelper instance;

    private JmDnsHelper() {

    }

    public static synchronized JmDnsHelper getInstance() {
        if (instance == null) {
            instance = new JmDnsHelper();
        }
        return instance;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void start() {
        try {
            serviceListener = new JmDnsServiceListener(this);
            Logger.debug("JmDnsHelper", "start");
            if (activity != null) {
                WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
                // Without a multicast lock, Android's Wi-Fi can filter out the multicast packets
                // that mDNS relies on. With reference counting off, the single release in stop()
                // frees the lock.
                multicastLock = wifiManager.createMulticastLock("mylockthereturn");
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                int intaddr = wifiinfo.getIpAddress();
                // getIpAddress keeps the first octet in its lowest byte, so the shifts read the
                // int from low byte to high byte to get the bytes in dotted order.
                byte[] byteaddr = new byte[]{
                        (byte) (intaddr & 0xff),
                        (byte) (intaddr >> 8 & 0xff),
                        (byte) (intaddr >> 16 & 0xff),
                        (byte) (intaddr >> 24 & 0xff)};
                jmdns = JmDNS.create(InetAddress.getByAddress(byteaddr));
                if (jmdns != null) {
                    running = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void stop() {
        try {

            if (multicastLock != null) {
                multicastLock.release();
            }
            if (jmdns != null && running) {
                Logger.debug("JmDnsHelper", "close");
                jmdns.close();
                jmdns = null;
                Logger.debug("JmDnsHelper", "close.......");
                running = false;
            }
            Logger.debug("JmDnsHelper", "stopScan");
        } catch (IOException e) {
        }

    }


    public final void addListener() {
        if (jmdns != null) {
            jmdns.addServiceListener("_vdmserver-jsonrpc-h._tcp.local.", serviceListener);
        }

    }

    public final void removeListener() {
        if (jmdns != null) {
            jmdns.removeServiceListener("_vdmserver-jsonrpc-h._tcp.local.", serviceListener);
        }
    }

    /**
     * Read by ServiceResolvedTask when a service resolves; while it is null, found servers are
     * dropped.
     */
    public DiscoveryCallback callback;

    public final boolean isRunning() {
        return running;
    }
}
