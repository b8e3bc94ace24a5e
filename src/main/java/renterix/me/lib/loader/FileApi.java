/*
 * Turns each file callback into a task posted on the inherited handler, so the repository work
 * runs on the thread that owns that handler's looper, not on the caller's thread. Every method
 * passes itself as both owner and error callback. It also passes the same Callback twice: once as
 * the task and once as the holder whose value the task fills in.
 */
package renterix.me.lib.loader;

import android.content.Context;

import java.io.File;
import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.repository.callback.FileCallback;

/**
 * Wrapper that exposes asynchronous variants of the file data calls and
 * delegates to the loader thread.
 */
public final class FileApi extends BaseLoader implements ErrorCallback, FileCallback {

    public FileApi(Context appContext) {
	super(appContext);
    }

    @Override
    public void onFileList(Callback<List<String>> task, int limit) {
	handler.post(new FoldersTask(this, this, task, limit, task));
    }

    @Override
    public void onChildren(Callback<File[]> task, File file) {
	handler.post(new FilesTask(this, this, task, task, file));
    }

    @Override
    public void onPathFormatted(Callback<String> task, String last, int count) {
	handler.post(new PathNameTask(this, this, task, last, count, task));
    }

    @Override
    public void onCount(Callback<Integer> task, int index) {
	// The index argument reaches CountTask as its divider.
	handler.post(new CountTask(this, this, task, task, index));
    }
}
