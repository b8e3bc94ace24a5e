/*
 * Receives a remote folder listing. A non-empty list calls hideAll and replaces the remote
 * adapter's items, an empty list shows the no-data prompt with code 3, and a null list changes
 * nothing on screen.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.Callback;

final class RemotePhotoCallback extends Callback<List<PictureItem>> {
    final PhotoListController controller;

    RemotePhotoCallback(PhotoListController photoListController1) {
        super();
        controller = photoListController1;
    }

    @Override
    public final void run() {
        super.run();
        if (value != null && value.size() > 0) {
            controller.hideAll();
            controller.remoteAdapter.setItems(value, true);
        } else if (value != null && value.size() == 0) {
            controller.showPrompt(controller.activity.getString(R.string.no_vidonme_photo_data),
                    3);
        }
    }
}
