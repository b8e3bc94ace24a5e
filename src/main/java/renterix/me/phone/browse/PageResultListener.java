/*
 * Moves the loader's progress for one server page onto the UI thread. Each onProgress call wraps
 * the items and both counts in a PageResultRunnable and posts it with the activity's
 * runOnUiThread.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.repository.ProgressListener;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;

final class PageResultListener implements ProgressListener {

    final ServerFileController2 controller;
    final DeviceInfo server;
    final int pageStart;
    final int pageCount;


    PageResultListener(ServerFileController2 controller2, DeviceInfo server, int pageStart, int pageCount) {
        this.controller = controller2;
        this.server = server;
        this.pageStart = pageStart;
        this.pageCount = pageCount;
    }

    @Override
    public void onProgress(final List<TransferState> items, final int face, final int ref) {

        // face and ref become the runnable's own pageStart and pageCount, while this listener's
        // constructor values are what sortList receives.
        this.controller.activity.runOnUiThread(new PageResultRunnable(this,
                face, ref, items));
    }
}
