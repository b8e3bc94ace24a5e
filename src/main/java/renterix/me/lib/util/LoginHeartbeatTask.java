/*
 * Background task that logs in to get a client id, then sends a heartbeat every 5 seconds while
 * the id is set. It writes the id, login state, failure count and connected flag into the
 * HeartbeatManager that started it.
 */
package renterix.me.lib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.SettingsRepository;
import renterix.me.lib.client.ClientFactory;

final class LoginHeartbeatTask extends AsyncTask<Void, Void, Void> {
	final HeartbeatManager owner;
	final Context context;
	final DeviceInfo server;
	LoginHeartbeatTask(HeartbeatManager owner, Context context, DeviceInfo server) {
		this.owner = owner;
		this.context = context;
		this.server = server;
	}

	private Void runHeartbeat() {
		try {
			SettingsRepository settingsRepository = ClientFactory.getPlaylistClient(this.context);
			// The login result becomes the shared client id; an empty one leaves loggedIn false,
			// so the loop below never runs.
			this.owner.clientId = settingsRepository.getDeviceName(this.server);
			Logger.debug("HearbeatUtil", "clientid" + this.owner.clientId);
			if (TextUtils.isEmpty(this.owner.clientId)) {
				this.owner.loggedIn = false;
				Logger.debug("HearbeatUtil", "vms login fail");
			} else {
				this.owner.loggedIn = true;
			}
			// Stops once LogoutTask or sendLogoutNow clears loggedIn or the id, or once the task
			// is cancelled.
			while (!TextUtils.isEmpty(this.owner.clientId) && this.owner.loggedIn && !isCancelled()) {
				String heartbeat = settingsRepository.setSetting(this.server, this.owner.clientId);
				Logger.debug("HearbeatUtil", "hearbeat-->" + this.server.getUuid() + heartbeat);
				if ("pong".equals(heartbeat)) {
					this.owner.connected = true;
					this.owner.failCount = 0;
				} else {
					this.owner.failCount = this.owner.failCount + 1;
					this.owner.connected = false;
					// Trace: a "pong" resets the count to 0. The first miss sets it to 1 and
					// retries at once. The second sets it to 2, logs in again and keeps the old id
					// if that login returns null, then sleeps.
					if (this.owner.failCount > 1) {
						String login = settingsRepository.getDeviceName(this.server);
						if (login != null) {
							this.owner.clientId = login;
						}
					} else {
						// the first missed heartbeat is retried right away
						continue;
					}
				}
				Thread.sleep(5000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected Void doInBackground(Void... voids) {
		return runHeartbeat();
	}
}
