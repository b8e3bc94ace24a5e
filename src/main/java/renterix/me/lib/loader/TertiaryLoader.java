/*
 * Every method posts one task to the loader's handler, so requests run one at a time, in the order
 * they were made. Each LoadTask's load asks the record store and leaves the answer in the
 * callback's value. Most store calls pass this loader along, but onEpisodeByPath doesn't.
 * onDeviceSet posts a plain Runnable with no callback; it still runs in turn with the queued
 * tasks, so tasks posted after it run once the store has taken the new server.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.EpisodeCallback;

/**
 * Loader of a media server's shares: the share list, adding, changing, removing and rescanning a
 * share, the server's folders and the files of a share. Each call posts one task to the manager
 * thread that asks the share repository.
 */
public final class TertiaryLoader extends BaseLoader implements EpisodeCallback {

    public TertiaryLoader(Context context) {
        super(context);
    }

    /**
     * The server's shares.
     */
    @Override
    public final void setListener(final Callback<List<SourceFile>> callback) {
        handler.post(new LoadTask<List<SourceFile>>(this, callback) {
            @Override
            public void load() {
                // The callback is filled with the store's list of shares; nothing is kept as a
                // listener here.
                callback.value = getRecordStore().getEpisodeList(TertiaryLoader.this);
            }
        });
    }

    /**
     * The folders in one folder of the server, for picking a share's path.
     */
    @Override
    public final void onEpisodesByPath(final Callback<List<SourceFile>> callback, final String path) {
        handler.post(new LoadTask<List<SourceFile>>(this, callback) {
            @Override
            public void load() {
                // The 1 passed here and the 0 in onEpisodesPage are the only difference between
                // the folder request and the file request to getEpisodesPage.
                callback.value = getRecordStore().getEpisodesPage(TertiaryLoader.this, 1, path);
            }
        });
    }

    @Override
    public final void onEpisodeDeleted(final Callback<Boolean> callback, final String type, final String name, final String path) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // The share to remove is named by type, name and path, and the store's Boolean
                // answer becomes the value as it is.
                callback.value = getRecordStore().deleteEpisode(TertiaryLoader.this, type, name, path);
            }
        });
    }

    /**
     * Where a file of the server downloads from.
     */
    @Override
    public final void onEpisodeByPath(final Callback<TransferState> callback, final String path) {
        handler.post(new LoadTask<TransferState>(this, callback) {
            @Override
            public void load() {
                callback.value = getRecordStore().getEpisodeByPath(path);
            }
        });
    }

    /**
     * Rescans one share.
     */
    @Override
    public final void onEpisodeFlag(final Callback<Boolean> callback, final String path) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // The flag is always set to true here; this loader never passes false.
                callback.value = getRecordStore().setEpisodeFlag(TertiaryLoader.this, path, true);
            }
        });
    }

    /**
     * Adds a share.
     */
    @Override
    public final void onEpisode(final Callback<SourceFile> callback, final String type, final String name, final String path) {
        handler.post(new LoadTask<SourceFile>(this, callback) {
            @Override
            public void load() {
                // Adding goes through getEpisode, and its SourceFile answer, the new share,
                // becomes the value.
                callback.value = getRecordStore().getEpisode(TertiaryLoader.this, type, name, path);
            }
        });
    }

    /**
     * Changes a share: the new type, name and path, then the old ones. The repository takes each
     * name before its type.
     */
    @Override
    public final void onEpisodeUpdated(final Callback<Boolean> callback, final String type, final String name,
            final String path, final String oldType, final String oldName, final String oldPath) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // Keep name before type in both the new and the old triple; passing them in the
                // interface's type-first order would mix the two up.
                callback.value = getRecordStore().updateEpisode(TertiaryLoader.this, name, type, path, oldName, oldType, oldPath);
            }
        });
    }

    /**
     * Points the share repository at a server, in turn with the tasks already posted.
     */
    @Override
    public final void onDeviceSet(final DeviceInfo device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getRecordStore().applyConfig(device);
            }
        });
    }

    /**
     * The files of one folder of a share, as entries of the current server.
     */
    @Override
    public final void onEpisodesPage(final Callback<List<TransferState>> callback, final String path, int sort,
            int order, final DeviceInfo device) {
        handler.post(new LoadTask<List<TransferState>>(this, callback) {
            @Override
            public void load() {
                List<SourceFile> files = getRecordStore().getEpisodesPage(TertiaryLoader.this, 0, path);
                // A null list from the store gives a null value, not an empty list; an empty list
                // gives an empty one.
                List<TransferState> entries = files == null ? null : new ArrayList<TransferState>();
                for (int i = 0; files != null && i < files.size(); i++) {
                    // Each file is wrapped in a new TransferState and tagged with the device
                    // passed in, so every entry carries the server it came from.
                    TransferState entry = new TransferState(files.get(i));
                    entry.setDevice(device);
                    entries.add(entry);
                }
                callback.value = entries;
            }
        });
    }
}
