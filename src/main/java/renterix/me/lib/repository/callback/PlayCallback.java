/*
 * Extends BaseCallback with a Boolean check and a LabelCount result for a DeviceInfo, each
 * delivered through a typed Callback.
 */
package renterix.me.lib.repository.callback;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;

public interface PlayCallback extends BaseCallback {

    void onDeviceCheck(Callback<Boolean> callback, DeviceInfo device);

    void onDeviceResult(Callback<LabelCount> callback, DeviceInfo prepare);
}
