/*
 * Loader-thread task posted by FileApi.onFileList that asks the repository for a file list for the
 * given number and writes it into the callback value.
 */
package renterix.me.lib.loader;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker running on the loader thread via the
 * { FileApi } wrapper.
 */
final class FoldersTask extends LoadTask<List<String>> {
    final Callback resultCallback;
    final FileApi owner;
    /**
     * Receives the limit from FileApi.onFileList and passes it unchanged to listFiles.
     */
    final int index;

    FoldersTask(FileApi owner, ErrorCallback errorCallback, Callback task,
	   int index, Callback resultCallback) {
	super(errorCallback, task);
	this.index = index;
	this.resultCallback = resultCallback;
	this.owner = owner;
    }

    @Override
    public void load() {
	resultCallback.value = owner.getRepository().listFiles(index);
    }
}
