/*
 * Dialog OK handler that writes the edited host and path into the controller's server, saves the
 * device when the path stack is shallow, then reloads currentPath with the progress bar shown.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import renterix.me.lib.util.Logger;

final class SaveAndRefreshListener
        implements DialogInterface.OnClickListener {

    final EditText hostInput;
    final EditText pathInput;
    final ServerFileController2 controller;

    SaveAndRefreshListener(ServerFileController2 controller, EditText hostInput, EditText pathInput) {
        this.controller = controller;
        this.hostInput = hostInput;
        this.pathInput = pathInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.controller.server.setLocation(this.hostInput.getText().toString());
        this.controller.server.setModel(this.pathInput.getText().toString());
        Logger.debug("AbstractController", "paths" + this.controller.pathStack.size());
        // Stack sizes 0, 1 and 2 all qualify, so a stack of up to two entries saves the device and
        // then broadcasts the update through RefreshHomeServerCallback. Deeper stacks only reload.
        if ((this.controller.pathStack != null && this.controller.pathStack.size() == 2) || (this.controller.pathStack != null && this.controller.pathStack.size() == 1) || (this.controller.pathStack != null && this.controller.pathStack.size() == 0)) {
            this.controller.connectionMonitor.onDeviceSaved(new RefreshHomeServerCallback(this), this.controller.server);
        }
        this.controller.loadServer(this.controller.server, this.controller.currentPath);
        this.controller.progressBar.setVisibility(View.VISIBLE);
    }
}
