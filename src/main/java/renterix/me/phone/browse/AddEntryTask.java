/*
 * Adds a video to the favorites only when the loader's lookup by URL returns null; it then asks
 * the loader to save the item, and SaveListCallback appends it to the list.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;

final class AddEntryTask extends Callback<VideoFile> {

    final VideoListPresenter presenter;
    final VideoFile item;

    AddEntryTask(VideoListPresenter presenter, VideoFile item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void run() {
        if (value == null) {
            presenter.loader.onFavoriteUpdated(new SaveListCallback(this), item);
        }
    }
}
