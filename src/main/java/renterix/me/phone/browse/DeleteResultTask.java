/*
 * Callback run after a picture delete for ThumbnailController. It reads the Boolean result held in
 * value and shows a short toast: the item's path on success, or a generic failure message
 * otherwise.
 */
package renterix.me.phone.browse;

import android.content.res.Resources;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.Callback;

final class DeleteResultTask extends Callback<Boolean> {

    final ThumbnailController controller;

    final PictureItem item;

    DeleteResultTask(ThumbnailController controller, PictureItem item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void run() {
        if (value.booleanValue()) {
        	// On success the text is the item's path followed directly by the is_deleted string,
        	// with no separator in between.
        	Resources res = controller.activity.getResources();
			String is_deleted = res.getString(R.string.is_deleted);
            Toast.makeText(controller.activity, item.getPath() + is_deleted, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(controller.activity, R.string.delete_fail, Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
