/*
 * When a non-null SourceFile arrives, ends the dialog's activity with result code 1 and an empty
 * Intent; a null value leaves the activity open.
 */
package renterix.me.phone.browse;

import android.content.Intent;

import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.Callback;

final class ResultFinishTask extends Callback<SourceFile> {

    final MediaSourceDialog owner;

    ResultFinishTask(MediaSourceDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public final void run() {

        if (value != null)
        {
            Intent intent = new Intent();

            owner.activity.setResult(1, intent);
            owner.activity.finish();
        }
    }
}
