/*
 * Holds the changed paths from onScanResult. When the album loader's batch step finishes, its
 * boolean result decides whether startMediaScan starts the service for those paths.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.Logger;

final class RefreshCallback extends Callback<Boolean> {

    final PhotoAlbumPresenter presenter;
    final List<String> items;

    RefreshCallback(PhotoAlbumPresenter presenter, List<String> paths) {
        this.presenter = presenter;
        this.items = paths;
    }

    @Override
    public final void run() {
        super.run();
        Logger.debug(PhotoAlbumPresenter.TAG, "refresh" + String.valueOf(value));
        presenter.startMediaScan(items, value);
    }

}
