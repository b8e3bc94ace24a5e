/*
 * After the loader removes a favorite, deletes that VideoFile from the adapter's list and redraws.
 * List.remove(Object) matches by equals, so an item not found leaves the list unchanged.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;

final class RemoveItemCallback extends Callback<Boolean> {

    final VideoListPresenter presenter;
    final VideoFile item;

    RemoveItemCallback(VideoListPresenter presenter, VideoFile item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void run() {
        if (presenter.adapter != null) {
            presenter.adapter.getItems().remove(item);
            presenter.adapter.notifyDataSetChanged();
        }
    }
}
