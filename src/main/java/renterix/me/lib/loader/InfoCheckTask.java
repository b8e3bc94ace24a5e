/*
 * Checks on the loader thread whether a device is reachable, storing the Boolean in the result
 * holder.
 */
package renterix.me.lib.loader;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class InfoCheckTask extends LoadTask<Boolean> {
    final InfoLoader loader;
    final DeviceInfo item;
    final Callback resultHolder;

    InfoCheckTask(InfoLoader loader, ErrorCallback callback, Callback callback1, DeviceInfo item, Callback resultHolder) {
        super(callback, callback1);
        this.loader = loader;
        this.item = item;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void load() {
        // The loader is also passed to isReachable, so the store can report errors back to the
        // loader's listener.
        resultHolder.value = loader.getStore().isReachable(item, loader);
    }
}
