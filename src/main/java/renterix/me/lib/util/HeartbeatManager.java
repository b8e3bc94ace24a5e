/*
 * A single shared instance runs a login-and-heartbeat task and a logout task for a device, both on
 * one single-thread executor, so one task finishes before the next starts. The package-private
 * fields failCount, loggedIn, connected and clientId are shared state that LoginHeartbeatTask and
 * LogoutTask write through their owner reference.
 */
package renterix.me.lib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.client.ClientFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HeartbeatManager {
	private static HeartbeatManager instance;
	private AsyncTask<Void, Void, Void> heartbeatTask;
	int failCount = 0;
	boolean loggedIn = false;
	boolean connected;
	String clientId;

	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized HeartbeatManager getInstance() {
		if (instance == null) {
			instance = new HeartbeatManager();
		}
		return HeartbeatManager.instance;
	}

	public final void startHeartbeat(DeviceInfo deviceInfo, Context context) {
		if (this.heartbeatTask != null) {
			// cancel(true) interrupts the running loop's sleep, and the loop then ends through its
			// InterruptedException catch; the new task queues behind it on the single thread.
			this.heartbeatTask.cancel(true);
		}
		this.heartbeatTask = new LoginHeartbeatTask(this, context, deviceInfo).executeOnExecutor(this.executor, new Void[0]);
	}

	public final void logout(DeviceInfo deviceInfo, Context context) {
		this.loggedIn = false;
		if (this.heartbeatTask != null) {
			this.heartbeatTask.cancel(true);
		}
		new LogoutTask(this, context, deviceInfo).executeOnExecutor(this.executor, new Void[0]);
	}

	/**
	 * Unlike logout, this makes the getSetting call on the calling thread, skips it for an empty
	 * id, and leaves clientId in place.
	 */
	public final void sendLogoutNow(DeviceInfo deviceInfo, Context context) {
		this.loggedIn = false;
		this.connected = false;
		if (!TextUtils.isEmpty(this.clientId)) {
			ClientFactory.getPlaylistClient(context).getSetting(deviceInfo, this.clientId);
		}
		Logger.debug("HearbeatUtil", "clientid" + this.clientId);
	}

}
