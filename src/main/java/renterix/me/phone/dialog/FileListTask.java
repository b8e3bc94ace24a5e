/*
 * Background listing for local mode. It reads the owner's currentPath off the UI thread and keeps
 * only entries that pass FileNameFilter. The entries are sorted with FileComparator and handed to
 * fileAdapter on the UI thread.
 */
package renterix.me.phone.dialog;

import android.os.AsyncTask;

import java.io.File;
import java.util.Arrays;

final class FileListTask extends AsyncTask<Void, Void, File[]> {
    final ExternalSubtitleDialog owner;

    FileListTask(ExternalSubtitleDialog dlg) {
        super();
        owner = dlg;
    }

    @Override
    protected File[] doInBackground(Void[] p1) {
        File[] files = null;
        File currentParent = new File(owner.currentPath);
        // A missing directory, or a listing for which listFiles returns null, yields an empty
        // array, so onPostExecute never gets null.
        if (currentParent.exists()) {
            files = currentParent.listFiles(new FileNameFilter(FileListTask.this));
            if (files == null) {
                return new File[0];
            }
            Arrays.sort(files, new FileComparator(FileListTask.this));
        }

        if (files == null) {
            files = new File[0];
        }

        return files;
    }

    @Override
    protected void onPostExecute(File[] result) {
        super.onPostExecute(result);
        owner.fileAdapter.setCurrentPath(owner.initialPath);
        owner.fileAdapter.setItemsArray(result, true);
    }
}
