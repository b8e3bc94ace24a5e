/*
 * A single shared instance holds a primary and a secondary DeviceInfo, and each setter passes the
 * new server to ClientFactory, the secondary through applyLocalConfig.
 */
package renterix.me.lib.util;

import java.util.HashMap;
import java.util.Map;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.client.ClientFactory;

public final class SessionManager {
    /**
     * Static and public, so these maps are shared by every caller; after an update call, each
     * holds one entry mapped to true.
     */
    public static Map<String, Boolean> primaryKeys = new HashMap<String, Boolean>();
    public static Map<String, Boolean> secondaryKeys = new HashMap<String, Boolean>();
    private static SessionManager instance;
    private DeviceInfo primaryServer;
    private DeviceInfo secondaryServer;

    private SessionManager() {}

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Sets the primary server and applies its config through ClientFactory.
     */
    public final void setPrimaryServer(DeviceInfo primaryServer) {
        this.primaryServer = primaryServer;
        ClientFactory.applyConfig(this.primaryServer);
    }

    public final DeviceInfo getSecondaryServer() {
        return secondaryServer;
    }

    public final void setSecondaryServer(DeviceInfo secondaryServer) {
        this.secondaryServer = secondaryServer;
        ClientFactory.applyLocalConfig(this.secondaryServer);
    }

    public final DeviceInfo getPrimaryServer() {
        return primaryServer;
    }

    public final void updatePrimaryKey() {
        // With no primary server, the map keeps its old contents. Otherwise the key is the hash of
        // name, dash and uuid, so name "box" with uuid "42" hashes "box-42".
        if (primaryServer != null) {
            primaryKeys.clear();
            String k = HashUtil.hash(primaryServer.getName() + "-"
                    + primaryServer.getUuid());
            primaryKeys.put(k, true);
        }
    }

    public final void updateSecondaryKey() {
        // Same rule as updatePrimaryKey, applied to the secondary server and secondaryKeys.
        if (secondaryServer != null) {
            secondaryKeys.clear();
            String key = HashUtil.hash(secondaryServer.getName() + "-"
                    + secondaryServer.getUuid());
            secondaryKeys.put(key, true);
        }
    }
}
