/*
 * Turns a list of source files into TransferState rows for ServerFileController2 and binds them.
 * Each row is tagged with the controller's server, the saved scroll position is restored, and the
 * list is sorted over this callback's page range. An empty list shows the no-source prompt with
 * code 3. A null list only hides the progress bar.
 */
package renterix.me.phone.browse;

import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.model.TransferState;

final class SourceListCallback extends Callback<List<SourceFile>> {
    final int pageStart;
    final int pageCount;
    final ServerFileController2 controller;

    SourceListCallback(ServerFileController2 controller, int pageStart, int pageCount) {
        this.controller = controller;
        this.pageStart = pageStart;
        this.pageCount = pageCount;
    }

    @Override
    public void run() {
        this.controller.progressBar.setVisibility(View.GONE);
        int i;

        if (this.value != null && this.value.size() > 0) {
            this.controller.hideAll();
            this.controller.listView.setVisibility(View.VISIBLE);
            List<TransferState> valueList = new ArrayList<TransferState>();
            for (i = 0; i < this.value.size(); i++) {
                // Each SourceFile is wrapped in a new TransferState, and the controller's server
                // is set on every row.
                TransferState state = new TransferState(this.value.get((i)));
                state.setDevice(this.controller.server);
                valueList.add(state);
            }
            this.controller.listAdapter.setItems(valueList, true);
            // A -1 in either restorePosition or restoreOffset skips the restore.
            if (this.controller.restorePosition != -1 && this.controller.restoreOffset != -1) {
                this.controller.listView.setSelectionFromTop(this.controller.restorePosition, this.controller.restoreOffset);
            }
            this.controller.sortList(this.pageStart, this.pageCount);
        } else if ((this.value != null) && (this.value.size() == 0)) {
            this.controller.showPrompt(this.controller.activity.getString(R.string.no_vidonme_server_source), 3);
        }
        // requesting is cleared for all three outcomes, a null list included.
        this.controller.requesting = false;
    }
}
