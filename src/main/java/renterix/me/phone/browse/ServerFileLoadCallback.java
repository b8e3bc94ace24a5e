/*
 * Delivers the top-level listing requested by ServerFileController.loadRoot. It hides the menu
 * item and spinner, then shows a non-empty list without an up row, or a prompt when the result is
 * empty. After that it reapplies any saved scroll offset and clears requesting. fileListLoaded
 * turns true only for a non-empty result, so the network-refresh event can still retry after an
 * empty or null one.
 */
package renterix.me.phone.browse;

import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.Callback;

final class ServerFileLoadCallback extends Callback<List<SourceFile>> {
    final ServerFileController outerController;

    ServerFileLoadCallback(ServerFileController outerController) {
        super();
        this.outerController = outerController;
    }

    @Override
    public final void run() {

        if (outerController.menuItem != null && outerController.menuItem.isVisible()) {
            outerController.menuItem.setVisible(false);
        }

        outerController.loadingBar.setVisibility(View.GONE);
        if (value != null && value.size() > 0) {
            outerController.fileListLoaded = true;
            outerController.fileAdapter.setItems(value, false);

            outerController.fileListView.setAdapter(outerController.fileAdapter);
            outerController.fileListView.setVisibility(View.VISIBLE);
        } else if (value != null && value.size() == 0) {
            String tip = outerController.activity.getString(R.string.no_vidonme_server_source);
            outerController.showPrompt(tip, 3);
        }

        if (outerController.restoreIndex != -1 && outerController.restoreTop != -1) {
            outerController.fileListView.setSelectionFromTop(outerController.restoreIndex, outerController.restoreTop);
        }
        // Clearing requesting last lets goBack and unregisterListeners act again.
        outerController.requesting = false;
    }
}
