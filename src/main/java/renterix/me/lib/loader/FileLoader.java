/*
 * Loader for folder browsing. Each ListCallback request is turned into a task posted on the
 * handler owned by ManagerThread, with this loader serving as both the data-source owner and the
 * ErrorCallback.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.util.List;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.ListCallback;

public final class FileLoader extends BaseLoader implements ErrorCallback, ListCallback {

    public FileLoader(Context context) {
        super(context);
    }

    /**
     * The same Callback is passed twice: once to the LoadTask base and once as the holder that
     * load() fills.
     */
    @Override
    public final void onFolderList(Callback<List<PictureItem>> callback, String url) {
        handler.post(new FileListLoadTask(this, this, callback, url, callback));
    }

    @Override
    public final void onFolderItems(Callback<List<PictureItem>> dataObject, Source params) {
        handler.post(new FileListTask(this, this, dataObject, params, dataObject));
    }

    /**
     * Scanning a folder item is queued as a MediaScanTask whose Boolean outcome is written into
     * dataObject.
     */
    @Override
    public final void onFolderResult(Callback<Boolean> dataObject, PictureItem params) {
        handler.post(new MediaScanTask(this, this, dataObject, params, dataObject));

    }

}
