/*
 * Final step of stopScan: after the album loader's onDone, shows the no-scan-path prompt with code
 * 3, empties the grid and stops the spinner that stopScan started.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class ScanFailCallback extends Callback<Boolean> {

    final PhotoAlbumPresenter presenter;

    ScanFailCallback(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        super.run();
        presenter.showPrompt(presenter.activity.getString(R.string.no_album_scanpath_prompt), 3);
        if (presenter.photoAdapter != null) {
            presenter.photoAdapter.clearItems();
        }
        presenter.stopRefreshAnimation();
    }
}
