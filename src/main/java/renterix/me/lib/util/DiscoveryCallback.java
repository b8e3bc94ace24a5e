/*
 * Called once for each server found, with its name, IP address and port.
 */
package renterix.me.lib.util;

/**
 * Told of each media server found through mDNS.
 */
public interface DiscoveryCallback {

    void onServerFound(String name, String ip, int port);
}
