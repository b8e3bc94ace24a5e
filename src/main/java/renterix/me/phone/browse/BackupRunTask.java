/*
 * Background task that starts the discovery helper and then registers its listener off the UI
 * thread. ServerSearchTask launches it once a server search finishes.
 */
package renterix.me.phone.browse;

import android.os.AsyncTask;

final class BackupRunTask extends AsyncTask {
    final BackupServerController owner;

    BackupRunTask(BackupServerController backupServerController) {
        super();
        owner = backupServerController;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        owner.backupManager.start();
        owner.backupManager.addListener();
        return null;
    }
}
