/*
 * Turns a tap into one of three navigation steps for the controller's activity, chosen by the
 * action code fixed when the listener is built.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.activity.AddServerActivity;
import renterix.me.phone.activity.AddRenterixSourceActivity;

/**
 * Action 0 opens Wi-Fi settings, 1 adds a RenteRixMe server, and 2 adds a source to the primary
 * server. Other values do nothing.
 */
final class AddSourceClickListener implements View.OnClickListener{

    final int action;
    final AbstractController presenter;

    AddSourceClickListener(AbstractController presenter, int action){
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            NetworkUtils.openWifiSettings(presenter.activity);
        } else if (action == 1) {
            Intent intent = new Intent(presenter.activity, AddServerActivity.class);
            intent.putExtra("type.extra", "RenteRixMe");
            intent.putExtra("from.extra", "main2addserver_activity");
            // Both the server and the source screens start with request code 1, so a result that
            // comes back with code 1 may come from either screen.
            presenter.activity.startActivityForResult(intent, 1);
        } else if (action == 2) {
            Intent intent = new Intent(presenter.activity, AddRenterixSourceActivity.class);
            Bundle bundle = new Bundle();
            // The primary server is read from the session singleton when the tap happens, not when
            // the listener is built, so the source screen gets the server that is primary at that
            // moment.
            bundle.putSerializable("server", SessionManager.getInstance().getPrimaryServer());
            intent.putExtras(bundle);
            presenter.activity.startActivityForResult(intent, 1);
        }
    }
}
