/*
 * Starts loading the image of the pager page at the controller's current position. It is posted 50
 * ms after that position is set.
 */
package renterix.me.phone.browse;

import renterix.me.lib.util.Logger;
import renterix.me.phone.view.FileImageView;

final class ShowCurrentRunnable implements Runnable {

    final ThumbnailController owner;

    ShowCurrentRunnable(ThumbnailController controller)
    {
        owner = controller;
    }

    @Override
    public final void run() {

        FileImageView view = (FileImageView) owner.pager.findViewWithTag(owner.currentPosition);

        Logger.debug("ThumbnailController", "view"+view);
        // Loading is skipped when the page is missing or when its load state is 1 or 3.
        if (view != null && view.getLoadState() != 1 && view.getLoadState() != 3)
        {
            view.loadImage(owner.currentPosition);
            Logger.debug("ThumbnailController", "position_run"+owner.currentPosition);
        }

    }

}
