/*
 * Receives the favorite video list from the loader and gives it to the adapter in place of what it
 * held; VideoListPresenter.loadList installs it as the loader's listener.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;

final class LoadListCallback extends Callback<List<VideoFile>> {

    final VideoListPresenter presenter;

    LoadListCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void run() {
        super.run();
        presenter.adapter.setItems(value, true);
    }
};
