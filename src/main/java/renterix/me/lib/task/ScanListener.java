/*
 * Turns each entry reported by NetworkScanner into a Source built from its path, source, extra
 * path and display name. It then passes that Source to the owning FolderScanTask's
 * MediaRepository.
 */
package renterix.me.lib.task;

import renterix.me.lib.model.Source;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.ScanCallback;

final class ScanListener implements ScanCallback {

    final FolderScanTask task;

    ScanListener(FolderScanTask task) {
        this.task = task;
    }

    @Override
    public final void onScanned(String source, String path, String pathExtra, String displayName) {
        Logger.log(FolderScanTask.TAG, "sanpath" + displayName);
        Source item = new Source(null, path, source, null, 0, pathExtra, displayName);
        task.dao.getMedia(item);
    }
}
