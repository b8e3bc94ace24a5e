/*
 * Applies a loaded folder listing to ServerFileController2. It hides the progress bar, shows the
 * list and binds the items to listAdapter. When pathStack holds more than one entry, a finished
 * cdup entry pointing at the server's extra path is put at index 0, ahead of the folder's own
 * items.
 */
package renterix.me.phone.browse;

import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;

final class FolderListCallback extends Callback<List<TransferState>> {
    final ServerFileController2 controller;
    final DeviceInfo server;

    FolderListCallback(ServerFileController2 controller, DeviceInfo device) {
        this.controller = controller;
        this.server = device;
    }

    @Override
    public void run() {
        this.controller.progressBar.setVisibility(View.GONE);
        this.controller.listView.setVisibility(View.VISIBLE);
        if (this.value != null) {
            this.controller.hideAll();
            if (this.controller.pathStack.size() > 1) {
                TransferState state = new TransferState();
                state.setFinished(true);
                state.setPath(this.server.getExtra());
                state.setName(this.controller.activity.getString(R.string.cdup));
                this.value.add(0, state);
            }

            this.controller.listAdapter.setItems(this.value, false);
            this.controller.listView.setAdapter(this.controller.listAdapter);
            // A -1 in either restorePosition or restoreOffset skips the restore, so the newly
            // bound list starts at the top.
            if (this.controller.restorePosition != -1 && this.controller.restoreOffset != -1) {
                this.controller.listView.setSelectionFromTop(this.controller.restorePosition, this.controller.restoreOffset);
            }
        }
        // requesting is cleared even when value is null, so a failed listing does not block the
        // next request.
        this.controller.requesting = false;
    }
}
