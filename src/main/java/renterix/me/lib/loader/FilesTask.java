package renterix.me.lib.loader;

import java.io.File;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;

/**
 * Background worker that lists a directory's children, running on the
 * loader thread via the { FileApi } wrapper.
 */
final class FilesTask extends LoadTask<File[]> {
    final Callback resultCallback;
    final FileApi owner;
    final File dir;

    FilesTask(FileApi owner, ErrorCallback errorCallback, Callback task,
	   Callback callback, File dir) {
	super(errorCallback, task);
	this.resultCallback = callback;
	this.dir = dir;
	this.owner = owner;
    }

    @Override
    public void load() {
	// Whatever array the repository returns for dir becomes the result unchanged.
	resultCallback.value = owner.getRepository().listChildren(dir);
    }
}
