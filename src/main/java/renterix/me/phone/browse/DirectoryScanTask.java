/*
 * Callback that receives the directory list from videoScanner.onGenres in VideoController.initScan
 * and loads it into the list view. A non-empty list hides both the prompt and loading layouts. A
 * null or empty list instead asks dirScanner.onCount for a count, and ScanCountTask turns that
 * count into a prompt.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.model.Directory;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.task.MediaScanTask;
import renterix.me.lib.util.Logger;

final class DirectoryScanTask extends Callback<List<Directory>> {

    final VideoController controller;

    /**
     * @see renterix.me.phone.browse.VideoController#initScan()
     */
    DirectoryScanTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        Logger.log(VideoController.TAG,"getDirectories"+String.valueOf(value));
        // The refresh spinner stays while MediaScanTask.state is 1 and is hidden for any other
        // state.
        if (MediaScanTask.state != 1) {
            controller.hideRefreshAnimation();
        }
        controller.adapter.setItems(value, false);
        controller.listView.setAdapter(controller.adapter);
        if (value != null && value.size() != 0) {
            controller.hideAll();
        } else {
            controller.dirScanner.onCount(
                    new ScanCountTask(this), 0);
        }
    }

}
