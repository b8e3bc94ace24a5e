/*
 * Runnable that hides the server list controller's loading bar when run, so the hiding can be
 * posted to a Handler.
 */
package renterix.me.phone.browse;

import android.view.View;

final class HideProgressRunnable implements Runnable {

    final MediaServerListController controller;

    HideProgressRunnable(MediaServerListController activity) {
        this.controller = activity;
    }

    @Override
    public void run() {
        controller.loadingBar.setVisibility(View.GONE);
    }
}
