/*
 * Carries one progress update to the gallery page tagged with its position, and runs on the
 * controller's handler.
 */
package renterix.me.phone.browse;

import renterix.me.phone.view.FileImageView;

final class ProgressUpdateRunnable implements Runnable {

    final int position;

    final String progress;

    final ThumbnailController owner;

    ProgressUpdateRunnable(ThumbnailController controller, int i, final String str)
    {
        owner = controller;
        position = i;
        progress = str;
    }

    @Override
    public final void run() {

        FileImageView view = (FileImageView) owner.pager.findViewWithTag(position);
        // The page exists only while the pager keeps it alive; otherwise the update is dropped.
        if (view != null)
        {
            view.updateProgress(position, progress);
        }
    }

}
