/*
 * Appends the newly saved favorite to the video adapter once the loader's save completes. It
 * creates a one-item list when the adapter has none and passes the list back through setItems with
 * true.
 */
package renterix.me.phone.browse;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;

final class SaveListCallback extends Callback<Boolean> {

    final AddEntryTask task;

    SaveListCallback(AddEntryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        List<VideoFile> items = task.presenter.adapter.getItems();
        if (items == null) {
            items = new ArrayList<VideoFile>();
            items.add(task.item);
        } else {
            items.add(task.item);
        }
        task.presenter.adapter.setItems(items, true);
    }
};
