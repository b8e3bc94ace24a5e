package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.ProgressListener;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.DeviceCallback;
import renterix.me.lib.util.FileBrowseUtils;

/**
 * Loader of the folders of FTP and SMB servers, a page at a time, on the manager thread.
 */
public final class DeviceLoader extends BaseLoader implements DeviceCallback {

    public DeviceLoader(Context context) {
        super(context);
    }

    /**
     * Forgets the folder listing kept for paging, at once rather than in turn.
     */
    @Override
    public final void onReset() {
        FileBrowseUtils.reset();
    }

    @Override
    public final void onEpisodesLoaded(final Callback<List<TransferState>> callback, final DeviceInfo device,
            final String path, final int start, final int count) {
        handler.post(new LoadTask<List<TransferState>>(this, callback) {
            @Override
            public void load() {
                callback.value = getStore().getEpisodes(device, path, DeviceLoader.this, start, count);
            }
        });
    }

    /**
     * Lists the folder for the listener, which hears of each page itself.
     */
    @Override
    public final void onSyncScheduled(final DeviceInfo device, final String path, final ProgressListener listener,
            final long timeMarker) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getStore().scheduleSync(device, path, listener, DeviceLoader.this, timeMarker);
            }
        });
    }
}
