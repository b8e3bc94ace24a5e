/*
 * Second step of refreshPhotos: after the album loader's onDone, it asks the picture loader for
 * its scan paths, which the presenter's shared ScanPathCallback receives.
 */
package renterix.me.phone.browse;

import renterix.me.lib.repository.callback.Callback;

final class ReloadAlbumsCallback extends Callback<Boolean> {

    final PhotoAlbumPresenter presenter;

    ReloadAlbumsCallback(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        super.run();
        presenter.pictureLoader.onFileList(presenter.scanCallback, 1);
    }
};
