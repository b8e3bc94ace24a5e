/*
 * Shows a root folder listing in ServerFileController2. The progress bar is hidden, a finished
 * cdup entry for the server's extra path is put first, and the items go to listAdapter, with the
 * scroll position restored when one was saved. This callback never changes requesting.
 */
package renterix.me.phone.browse;

import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.TransferState;

final class RootFolderCallback extends Callback<List<TransferState>> {
    final ServerFileController2 controller;

    RootFolderCallback(ServerFileController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.progressBar.setVisibility(View.GONE);
        // Only a null value returns early, before the list is made visible.
        if (this.value == null || this.value.size() < 0) {
            return;
        }
        this.controller.listView.setVisibility(View.VISIBLE);
        TransferState state = new TransferState();
        state.setFinished(true);
        state.setPath(this.controller.server.getExtra());
        state.setName(this.controller.activity.getString(R.string.cdup));
        this.value.add(0, state);
        this.controller.listAdapter.setItems(this.value, true);
        if (this.controller.restorePosition != -1 && this.controller.restoreOffset != -1) {
            this.controller.listView.setSelectionFromTop(this.controller.restorePosition, this.controller.restoreOffset);
        }
    }
}
