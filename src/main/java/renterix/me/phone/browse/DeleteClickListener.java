/*
 * Positive-button listener for the missing-folder dialog. It asks the controller to delete the
 * path, removes the matching entry from the list that onItemClick passed in (the adapter's items),
 * and tells the adapter to redraw.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

import java.util.List;

import renterix.me.lib.model.Directory;

final class DeleteClickListener implements
        android.content.DialogInterface.OnClickListener {

    final VideoController controller;

    final String path;

    final List list;

    /**
     * @see renterix.me.phone.browse.VideoController#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    DeleteClickListener(VideoController controller, String path, List list) {
        this.controller = controller;
        this.path = path;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.deleteVideo(path);
        // This Directory with id 0 is built only to find the entry, so whether list.remove matches
        // depends on how Directory equality treats this id and path.
        Directory directory = new Directory(0, path);
        list.remove(directory);
        controller.adapter.notifyDataSetChanged();
    }

}
