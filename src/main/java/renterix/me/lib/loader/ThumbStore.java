/*
 * Each call posts one task to the loader's handler, where LoadTask's load works on the remote
 * store and leaves its answer in the callback's value. The removals report a fixed value rather
 * than anything the store said. onMediaResult and onDone always give true, and onBatchResult gives
 * back its isDir.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.MediaCallback;

/**
 * Photo album loader: the albums stored for the phone's pictures and the server's picture sources.
 * Each call posts one task to the manager thread that asks the media repository.
 */
public final class ThumbStore extends BaseLoader implements MediaCallback {

    public ThumbStore(Context context) {
        super(context);
    }

    /**
     * The stored albums of the phone's pictures.
     */
    @Override
    public final void setListener(final Callback<List<Source>> callback) {
        handler.post(new LoadTask<List<Source>>(this, callback) {
            @Override
            public void load() {
                // The callback is filled with the stored albums; nothing is kept as a listener
                // here.
                callback.value = getRemoteStore().getMediaList(ThumbStore.this);
            }
        });
    }

    /**
     * Removes one album.
     */
    @Override
    public final void onMediaResult(final Callback<Boolean> callback, final String path) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                getRemoteStore().deleteMediaByPath(path);
                callback.value = true;
            }
        });
    }

    /**
     * Removes the albums of the folders taken out; the value is the scan flag passed in.
     */
    @Override
    public final void onBatchResult(final Callback<Boolean> callback, final List<String> files, final boolean isDir) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // A null list deletes nothing, but the value is still isDir.
                for (int i = 0; files != null && i < files.size(); i++)
                    getRemoteStore().deleteMediaByPath(files.get(i));
                callback.value = isDir;
            }
        });
    }

    /**
     * Removes every stored album, before a new scan or when a scan is stopped.
     */
    @Override
    public final void onDone(final Callback<Boolean> callback) {
        handler.post(new LoadTask<Boolean>(this, callback) {
            @Override
            public void load() {
                // Reads the whole list first, then deletes each album by its source id; a null
                // list removes nothing and still reports true.
                List<Source> albums = getRemoteStore().getMediaList(ThumbStore.this);
                for (int i = 0; albums != null && i < albums.size(); i++)
                    getRemoteStore().deleteMediaById(albums.get(i).getSourceId());
                callback.value = true;
            }
        });
    }

    /**
     * The server's picture sources.
     */
    @Override
    public final void onMediaRefresh(Callback<List<Source>> callback) {
        // Unlike the other calls, this one goes through FileListTask2, which is given this loader
        // twice and the callback twice.
        handler.post(new FileListTask2(this, this, callback, callback));
    }
}
