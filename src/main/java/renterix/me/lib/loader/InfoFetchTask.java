/*
 * Fetches device information as a LabelCount on the loader thread and stores it in the result
 * holder.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class InfoFetchTask extends LoadTask<LabelCount> {
    final InfoLoader loader;
    final Callback resultHolder;
    final DeviceInfo item;

    InfoFetchTask(InfoLoader loader, ErrorCallback callback, Callback callback1, Callback resultHolder, DeviceInfo item) {
        super(callback, callback1);
        this.loader = loader;
        this.resultHolder = resultHolder;
        this.item = item;
    }

    @Override
    public final void load() {
        // The value is taken from the settings store (getInfoStore), not from the device store
        // that InfoCheckTask uses.
        resultHolder.value = loader.getInfoStore().getDeviceInfo(item);
    }
}
