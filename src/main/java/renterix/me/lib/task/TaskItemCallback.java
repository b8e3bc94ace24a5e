/*
 * Forwards each Directory from a scan to its MediaScanTask, wrapping it in a one-element array for
 * publishing.
 */
package renterix.me.lib.task;

import renterix.me.lib.model.Directory;

final class TaskItemCallback implements ItemCallback {
    final MediaScanTask task;

    TaskItemCallback(MediaScanTask task) {
        this.task = task;
    }

    @Override
    public final void onItem(Directory item) {
        task.publishItems(new Directory[]{item});
    }
}
