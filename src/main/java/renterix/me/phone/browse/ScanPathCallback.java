/*
 * Receives the folder list requested by ReloadAlbumsCallback. A non-empty list goes to
 * startMediaScan with true, so the service scans those folders if the card is mounted. A null or
 * empty list shows the no-scan-path prompt and stops the spinner.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;

final class ScanPathCallback extends Callback<List<String>> {

    final PhotoAlbumPresenter presenter;

    ScanPathCallback(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (value != null && value.size() > 0) {
            presenter.startMediaScan(value, true);
        } else {
            presenter.showPrompt(presenter.activity.getString(R.string.no_album_scanpath_prompt), 3);
            presenter.stopRefreshAnimation();
        }
    }
}
