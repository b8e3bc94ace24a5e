/*
 * Handles a Boolean outcome for the dialog's activity. True finishes it with result code 1 and an
 * empty Intent; false shows a short failure toast and keeps it open.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class SettingResultTask extends Callback<Boolean> {

    final MediaSourceDialog owner;

    SettingResultTask(MediaSourceDialog SettingDialog) {
        super();
        owner = SettingDialog;
    }

    @Override
    public final void run() {

        // value is unboxed here, so it must be non-null when run executes.
        if (value.booleanValue())
        {
            Intent intent = new Intent();
            owner.activity.setResult(1, intent);
            owner.activity.finish();

        }
        else
        {
            Toast.makeText(owner.activity, R.string.setting_fail, Toast.LENGTH_SHORT).show();
        }

    }
}
