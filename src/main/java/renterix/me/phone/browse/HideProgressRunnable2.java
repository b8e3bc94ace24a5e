/*
 * Hides the backup screen's progress bar; addServerIfNew posts it 1000 ms after showing the bar
 * for a newly added server.
 */
package renterix.me.phone.browse;

import android.view.View;

final class HideProgressRunnable2 implements Runnable {
    final BackupServerController owner;

    HideProgressRunnable2(BackupServerController backupServerController) {
        super();
        owner = backupServerController;
    }

    @Override
    public final void run() {
        owner.loadingBar.setVisibility(View.GONE);
    }
}
