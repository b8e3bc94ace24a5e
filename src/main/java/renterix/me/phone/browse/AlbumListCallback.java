/*
 * Fills the album grid with the list the loader returned and stops the refresh spinner. A null or
 * empty list leads to a count query, and ShowScanErrorCallback turns its result into a prompt. A
 * non-empty list hides all prompts.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;

final class AlbumListCallback extends Callback<List<Source>> {

    final PhotoAlbumPresenter presenter;

    AlbumListCallback(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void run() {
        presenter.stopRefreshAnimation();
        presenter.photoAdapter.setItems(value, true);
        if (value == null || value.size() == 0) {
            if (presenter.pictureLoader != null) {
                presenter.pictureLoader.onCount(new ShowScanErrorCallback(this), 1);
            }
        } else {
            presenter.hideAll();
        }
    }
};
