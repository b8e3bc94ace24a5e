/*
 * Posts folder-listing work for FTP and SMB servers to the manager thread's handler.
 * onEpisodesLoaded asks the repository for the whole folder, passing 0 and Integer.MAX_VALUE as
 * the range, sorts it and stores it in the callback. onSyncScheduled posts a bare Runnable, so its
 * results reach only the given ProgressListener. onReset calls FileBrowseUtils directly on the
 * caller's thread.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.ProgressListener;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.DeviceCallback;
import renterix.me.lib.util.FileBrowseUtils;
import renterix.me.lib.util.FileItemComparator;

/**
 * Loader of the folders of FTP and SMB servers on the manager thread: a whole folder in the sort
 * menu's order, or a UPnP folder a page at a time.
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
        // Not posted to handler, so it can run before listings still waiting in the queue.
        FileBrowseUtils.reset();
    }

    /**
     * The whole folder, ordered by the sort field and order as FileItemComparator takes them.
     */
    @Override
    public final void onEpisodesLoaded(final Callback<List<TransferState>> callback, final DeviceInfo device,
            final String path, final int sort, final int order) {
        handler.post(new LoadTask<List<TransferState>>(this, callback) {
            @Override
            public void load() {
                // A null result is stored as is, not turned into an empty list.
                List<TransferState> files = getStore().getEpisodes(device, path, DeviceLoader.this, 0, Integer.MAX_VALUE);
                if (files != null) {
                    FileItemComparator comparator = new FileItemComparator();
                    comparator.setSortField(sort);
                    comparator.setSortOrder(order);
                    // Sorts the returned list in place, so it must be modifiable.
                    Collections.sort(files, comparator);
                }
                callback.value = files;
            }
        });
    }

    /**
     * Lists the folder for the listener, which hears of each page itself.
     */
    @Override
    public final void onSyncScheduled(final DeviceInfo device, final String path, final ProgressListener listener,
            final long timeMarker) {
        // No LoadTask here, so nothing is put in a Callback. timeMarker is passed through to
        // scheduleSync untouched.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getStore().scheduleSync(device, path, listener, DeviceLoader.this, timeMarker);
            }
        });
    }
}
