/*
 * Runs 500 ms after the last scheduleRefresh call. With no primary server it looks one up on a new
 * thread through ServerConnectTask; otherwise it dispatches the refresh event at once.
 */
package renterix.me.phone;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.event.Event;

final class NetworkCheckTask implements Runnable {
	final RenterixMeApp app;

	NetworkCheckTask(RenterixMeApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		Logger.log(RenterixMeApp.TAG, "network isConnected");
		if (SessionManager.getInstance().getPrimaryServer() == null) {
			Logger.log(RenterixMeApp.TAG, "network connect--check server");
			new Thread(new ServerConnectTask(app)).start();
		} else {
			app.dispatchEvent(new Event("resfresh.connect.networK", null));
		}
	}

}
