/*
 * Runs on a background thread to restore the last used server. It reads the saved id from
 * preferences (-1 if none), looks up that device, stores it as the primary server and updates the
 * key. It then posts ServerRefreshTask to the app's Handler.
 */
package renterix.me.phone;

import android.content.SharedPreferences;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;

final class ServerConnectTask implements Runnable {
	final RenterixMeApp app;

	ServerConnectTask(RenterixMeApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		SharedPreferences prest = app.getApplicationContext().getSharedPreferences("renterix.me.pre", 0);
		int id = prest.getInt("renterix.me.last.server.id", -1);

		DeviceInfo serverInfo = ClientFactory
				.getStreamClient(app.getApplicationContext()).getDeviceById(id);
		SessionManager.getInstance().setPrimaryServer(serverInfo);
		SessionManager.getInstance().updatePrimaryKey();
		app.handler.post(new ServerRefreshTask(this));
	}

}
