/*
 * Finds a device by player id and name on the loader thread and stores the DeviceInfo as the
 * result.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class NetMediaQueryTask extends LoadTask<DeviceInfo> {
    final NetMediaLoader loader;
    final Callback dataObject;
    final String playerId;
    final String playerName;

    NetMediaQueryTask(NetMediaLoader loader, ErrorCallback callback, Callback dataObject, Callback dataObject1, String playerId, String playerName) {
        super(callback, dataObject);
        this.loader = loader;
        this.dataObject = dataObject1;
        this.playerId = playerId;
        this.playerName = playerName;
    }

    @Override
    public final void load() {
        // Uses the device store (getStore), unlike the other NetMedia tasks, which use the
        // favorites store.
        dataObject.value = loader.getStore().findDevice(playerId, playerName);
    }
}
