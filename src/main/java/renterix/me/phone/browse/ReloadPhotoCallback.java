/*
 * Finishes the network reload started by onNetworkConnected and always clears scanning. A
 * non-empty album list fills the grid and hides the prompts, and an empty list shows the
 * no-photo-data prompt with code 2.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;

final class ReloadPhotoCallback extends Callback<List<Source>> {

    final PhotoAlbumPresenter presenter;

    ReloadPhotoCallback(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.scanning = false;
        if (value != null && value.size() > 0) {
            presenter.photoAdapter.setItems(value, true);
            presenter.hideAll();
        } else if (value != null && value.size() == 0) {
            presenter.showPrompt(presenter.activity.getString(R.string.no_vidonme_photo_data), 2);
        }
    }
};
