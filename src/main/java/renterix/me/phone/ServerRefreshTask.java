/*
 * Sends the same refresh event that NetworkCheckTask sends, once ServerConnectTask has stored the
 * primary server.
 */
package renterix.me.phone;

import renterix.me.phone.event.Event;

final class ServerRefreshTask implements Runnable {
	final ServerConnectTask parent;

	ServerRefreshTask(ServerConnectTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.app.dispatchEvent(new Event("resfresh.connect.networK", null));
	}
}
