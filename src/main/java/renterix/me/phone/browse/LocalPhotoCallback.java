/*
 * Receives the local folder's pictures. A non-empty list calls hideAll and fills the picture
 * adapter, while a null or empty list shows the no-photo prompt with code 3.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.Callback;

final class LocalPhotoCallback extends Callback<List<PictureItem>> {
    final PhotoListController controller;

    LocalPhotoCallback(PhotoListController photoListController1) {
        super();
        controller = photoListController1;
    }

    @Override
    public final void run() {
        super.run();
        if (value != null && value.size() > 0) {
            controller.hideAll();
            controller.photoAdapter.setItems(value, true);
        } else {
            controller.showPrompt(controller.activity.getString(R.string.no_photo_source),
                    3);
        }
    }
}
