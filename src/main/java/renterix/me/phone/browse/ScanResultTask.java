/*
 * Runs after videoScanner.onGenresFiltered in VideoController.updateScanResult. It loads the
 * filtered directories into the adapter, then calls startScan with the video paths captured at
 * construction, which starts the scan service only if the controller's hasVideos is true.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.model.Directory;
import renterix.me.lib.repository.callback.Callback;

final class ScanResultTask extends Callback<List<Directory>> {

    final VideoController controller;
    final List list;

    ScanResultTask(VideoController presenter,List list) {
        this.controller = presenter;
        this.list=list;
    }

    @Override
    public final void run() {
        super.run();
        controller.adapter.setItems(value, false);
        controller.listView.setAdapter(controller.adapter);
        controller.startScan(list, controller.hasVideos);
    }

}
