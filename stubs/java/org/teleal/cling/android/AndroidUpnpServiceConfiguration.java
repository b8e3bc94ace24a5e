/*
 * Stand-in for Cling 1.x's AndroidUpnpServiceConfiguration (Cling is not served): jUPnP's default
 * configuration, bound to the network interface that holds the Wi-Fi address (loopback included).
 */
package org.teleal.cling.android;

import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    private final WifiManager wifiManager;

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        // jUPnP refuses its default configuration on Android unless the runtime check is off.
        super(NetworkAddressFactoryImpl.DEFAULT_TCP_HTTP_LISTEN_PORT,
                NetworkAddressFactoryImpl.DEFAULT_MULTICAST_RESPONSE_LISTEN_PORT, false);
        this.wifiManager = wifiManager;
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort,
            int multicastResponsePort) {
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        final InetAddress wifi;
        try {
            // WifiInfo keeps the address with its first byte lowest.
            wifi = InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8),
                    (byte) (ip >> 16), (byte) (ip >> 24)});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                return iface.isUp() && Collections.list(iface.getInetAddresses()).contains(wifi);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return wifi.equals(address);
            }
        };
    }
}
