/*
 * Fetches the folders for a Source on the loader thread and stores the list as the callback's
 * value.
 */
package renterix.me.lib.loader;

import java.util.List;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class FileListTask extends LoadTask<List<PictureItem>> {
    final FileLoader loader;
    final Source query;
    final Callback callback;

    FileListTask(FileLoader loader, ErrorCallback callback, Callback callback1, Source query, Callback callback2) {
        super(callback, callback1);
        this.loader = loader;
        this.query = query;
        this.callback = callback2;
    }

    @Override
    public final void load() {
        // No post-processing is done here: a null or empty list is passed on exactly as the store
        // returned it.
        List<PictureItem> list = loader.getDownloadStore().getFoldersFor(query);
        callback.value = list;
    }
}
