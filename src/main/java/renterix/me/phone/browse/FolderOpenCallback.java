/*
 * Delivers the listing of a subfolder requested by ServerFileController.loadPath. It reveals the
 * menu item, hides the spinner, and prepends a "/" entry bearing the opened path, so row 0 acts as
 * the up row in onItemClick. It then reapplies any saved scroll offset. Unlike
 * ServerFileLoadCallback, it shows the list for an empty but non-null result, which then holds
 * only the up row.
 */
package renterix.me.phone.browse;

import android.view.View;

import java.util.List;

import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.Callback;

final class FolderOpenCallback extends Callback<List<SourceFile>> {
    final ServerFileController outerController;
    final String path;

    FolderOpenCallback(ServerFileController outerController, String path) {
        super();
        this.outerController = outerController;
        this.path = path;
    }

    @Override
    public final void run() {

        if (outerController.menuItem != null && !outerController.menuItem.isVisible()) {
            outerController.menuItem.setVisible(true);
        }

        outerController.loadingBar.setVisibility(View.GONE);
        if (value != null && value.size() >= 0) {

            outerController.fileListView.setVisibility(View.VISIBLE);
            // the first row leads back to the parent folder
            SourceFile folder = new SourceFile("/", path);
            value.add(0, folder);
            outerController.fileAdapter.setItems(value, false);

            outerController.fileListView.setAdapter(outerController.fileAdapter);
        }
        // requesting is not touched here, as loadPath never sets it.
        if (outerController.restoreIndex != -1
                && outerController.restoreTop != -1) {
            // Both values are -1 after a descent, so only a return upward jumps back to the
            // remembered row.
            outerController.fileListView.setSelectionFromTop(outerController.restoreIndex,
                    outerController.restoreTop);
        }
    }
}
