/*
 * When a device save finishes, broadcasts the resulting DeviceInfo to app listeners as a
 * refresh.homeserver.update event. The value is passed on as it is, even when null.
 */
package renterix.me.phone.browse;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class RefreshHomeServerCallback extends Callback<DeviceInfo> {
    final SaveAndRefreshListener owner;

    RefreshHomeServerCallback(SaveAndRefreshListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        RenterixMeApp.getInstance().dispatchEvent(new Event("refresh.homeserver.update", value));
    }
}
