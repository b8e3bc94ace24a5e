/*
 * Loads the contents of one folder, sorted ascending by file, and puts a parent-folder entry at
 * the front of the list. The result is stored in the callback's value for the LoadTask machinery
 * to report.
 */
package renterix.me.lib.loader;

import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

final class FileListLoadTask extends LoadTask<List<PictureItem>> {
    final FileLoader loader;
    final String path;
    final Callback callback;

    FileListLoadTask(FileLoader loader, ErrorCallback callback, Callback callback1, String path, Callback callback2) {
        super(callback, callback1);
        this.loader = loader;
        this.path = path;
        this.callback = callback2;
    }

    @Override
    public final void load() {
        // The getFolderItems result may be null; the parent entry is added only to a non-null
        // list.
        List<PictureItem> result = loader.getDownloadStore().getFolderItems(loader, path, new ListModel$Sort(false, "file", "ascending"));
        if (result != null) {
            // Splits on a single backslash; at this point path still refers to the field. For
            // example, "C:\Movies\Kids" gives the items C:, Movies and Kids, so the parent path
            // becomes "C:\Movies\" and the file name becomes "Movies". With no backslash, both
            // stay empty.
            String[] items = path.split("\\\\");
            String path = "";
            String file = "";
            if (items.length > 1) {
                for (int i = 0; i < items.length - 1; i++) {
                    path += items[i] + "\\";
                }

                file = items[items.length - 2];
            }

            // Entry pointing to the parent folder
            result.add(0, new PictureItem(path, "vidonme_pic", null, null, file, null));

        }
        // Set even when result is null, so consumers must handle a null list.
        callback.value = result;
    }
}
