/*
 * VideoController.pauseScan installs this as videoScanner's listener. When run, it shows the
 * no-scan-path prompt, empties the adapter if there is one and stops the refresh spinner, leaving
 * the list blank.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class ScanStopTask extends Callback<Boolean> {

    final VideoController controller;

    ScanStopTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        super.run();
        String noresultText = controller.activity.getString(R.string.no_video_scanpath_prompt);
        controller.showPrompt(noresultText,3);
        if(controller.adapter!=null)
            controller.adapter.clearItems();
        controller.hideRefreshAnimation();
    }
}
