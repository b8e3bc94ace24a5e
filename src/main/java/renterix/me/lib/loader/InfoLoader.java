/*
 * Loader for device queries. Each request becomes a task posted on the handler owned by
 * InfoManagerThread.
 */
package renterix.me.lib.loader;

import android.content.Context;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.PlayCallback;

public final class InfoLoader extends BaseLoader implements PlayCallback {
    public InfoLoader(Context context) {
        super(context);
    }

    @Override
    public final void onDeviceResult(Callback<LabelCount> callback, DeviceInfo item) {
        // Argument order differs from InfoCheckTask below: here the result holder comes before the
        // device.
        handler.post(new InfoFetchTask(this, this, callback, callback, item));
    }

    @Override
    public final void onDeviceCheck(Callback<Boolean> callback, DeviceInfo item) {
        // The outcome is a Boolean reachability flag.
        handler.post(new InfoCheckTask(this, this, callback, item, callback));
    }
}
