/*
 * Opens ManagerSourcesActivity for the server at the row's position, passing its DeviceInfo as the
 * "server" serializable extra, but only after NetworkUtils.checkNetwork passes. A
 * DisconnectException shows a no-network toast instead.
 */
package renterix.me.phone.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.activity.ManagerSourcesActivity;

final class ServerSettingsClickListener implements android.view.View.OnClickListener {

    final ServerListAdapter adapter;
    final int position;

    ServerSettingsClickListener(ServerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            renterix.me.lib.util.NetworkUtils.checkNetwork(adapter.context);
            Intent intent = new Intent(adapter.context, ManagerSourcesActivity.class);
            Bundle bundle = new Bundle();
            // The server is read from the adapter's items at click time, using the position
            // captured when the row was bound.
            bundle.putSerializable("server", adapter.items.get(position));
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        } catch (renterix.me.lib.exception.DisconnectException e) {
            Toast.makeText(adapter.context,R.string.no_network,Toast.LENGTH_SHORT).show();
        }
    }
}
