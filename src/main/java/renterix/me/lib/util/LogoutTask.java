/*
 * Run by HeartbeatManager.logout on its executor: it calls getSetting on the playlist client with
 * the stored id, then clears the id and the connected flag.
 */
package renterix.me.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.client.ClientFactory;

final class LogoutTask extends AsyncTask<Void, Void, Void> {
	final HeartbeatManager owner;
	final Context context;
	final DeviceInfo server;
	LogoutTask(HeartbeatManager owner, Context context, DeviceInfo server) {
		this.owner = owner;
		this.context = context;
		this.server = server;
	}


	protected Void doInBackground(Void... voids) {
		// It runs only after any earlier heartbeat task has returned, since the executor has one
		// thread, so it sees the last id that task set.
		ClientFactory.getPlaylistClient(this.context).getSetting(this.server, this.owner.clientId);
		this.owner.clientId = null;
		this.owner.connected = false;
		Logger.debug("HearbeatUtil", "clientid" + this.owner.clientId);
		return null;
	}
}
