/*
 * Handles taps on the add-server footer of the list built by MediaServerListController. It checks
 * connectivity first, then starts AddServerActivity for a result from the controller's activity,
 * so the outcome arrives in that activity's onActivityResult. Without a network it only shows a
 * long toast.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.activity.AddServerActivity;

/**
 * Footer add button: it checks the network first, then opens the add-server screen for RenteRixMe
 * with request code 0, the same request as tapping an untagged row.
 */
final class AddServerClickListener implements View.OnClickListener {
    final MediaServerListController outerController;

    AddServerClickListener(MediaServerListController outerController) {
        super();
        this.outerController = outerController;
    }

    @Override
    public final void onClick(View v) {
        // Only the footer's id is acted on; a tap on any other view that shares this listener does
        // nothing.
        switch (v.getId()) {
            case R.id.listview_foot_add_server: {
                try {
                    NetworkUtils.checkNetwork(outerController.activity);
                    Intent intent = new Intent(outerController.activity, AddServerActivity.class);
                    intent.putExtra("type.extra", "RenteRixMe");
                    outerController.activity.startActivityForResult(intent, 0);
                } catch (DisconnectException e) {
                    Toast.makeText(outerController.activity, R.string.no_network,
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
