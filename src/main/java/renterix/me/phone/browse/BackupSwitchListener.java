/*
 * Saves the backup switch state to shared preferences and shows or hides the backup layout.
 * Turning it on starts backup only if backupStarted is still false. Turning it off only saves
 * false and hides the layout; backupStarted stays set, so switching on again does not restart
 * backup.
 */
package renterix.me.phone.browse;

import android.view.View;
import android.widget.CompoundButton;

final class BackupSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final BackupServerController owner;

    BackupSwitchListener(BackupServerController backupServerController) {
        super();
        owner = backupServerController;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            owner.activity.getSharedPreferences("renterix.me.pre", 0).edit()
                    .putBoolean("backup_on_off", true).commit();
            owner.backupLayout.setVisibility(View.VISIBLE);
            if (!owner.backupStarted) {
                owner.startBackup();
                owner.backupStarted = true;
            }
        } else {
            owner.activity.getSharedPreferences("renterix.me.pre", 0).edit()
                    .putBoolean("backup_on_off", false).commit();
            owner.backupLayout.setVisibility(View.GONE);
        }
    }
}
