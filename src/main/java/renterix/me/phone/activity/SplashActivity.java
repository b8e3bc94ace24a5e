/*
 * Splash screen that waits for a media server. It starts mDNS discovery through the JmDnsHelper
 * singleton with itself as callback, runs a SplashLoadTask, and runs a SplashCheckRunnable on a
 * new thread while a loading dialog is shown. A timeout message is sent after splashDelay and
 * handled by SplashHandler. The first server found is saved through the repository and made the
 * session's primary server. Its timeout is then replaced by a SplashStartRunnable for the time
 * left. stopDiscovery cancels the task, stops discovery and posts the move to the main screen.
 * Channel and saved "GPU" preferences decide which extra views appear.
 */
package renterix.me.phone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import app.verify.PackageVerifier;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.DiscoveryCallback;
import renterix.me.lib.util.IpValidator;
import renterix.me.lib.util.JmDnsHelper;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.dialog.LoadingDialog;
import renterix.me.phone.view.GPUView;

public class SplashActivity extends Activity implements DiscoveryCallback {

	JmDnsHelper serverDiscovery;
	/**
	 * Length of the splash in milliseconds; it is both the timeout delay and the base for the
	 * remaining delay after a server is found.
	 */
	static int splashDelay = 3000;
	/**
	 * What identifies the timeout message, so that onServerFound can remove it.
	 */
	static int delayMessage = 1;

	SessionManager serverManager = SessionManager.getInstance();
	long startTime = 0;
	long remainingDelay = 0;
	/**
	 * Never null. It holds at most one server, because onServerFound adds one only while the list
	 * is empty.
	 */
	private List<DeviceInfo> servers = new ArrayList<DeviceInfo>();
	Handler handler = new SplashHandler(this);

	private LinearLayout qihuLayout;

	private DeviceRepository serverResolver;
	private DeviceInfo selectedServer;
	private SplashLoadTask loadTask;
	Dialog loadingDialog;

	public final void stopDiscovery() {
		if (loadTask != null) {
			loadTask.cancel(true);

		}
		if (serverDiscovery != null)
			serverDiscovery.stop();
		// The transition is posted to the main-thread handler, so it does not run inside the
		// caller's stack.
		handler.post(new SplashToMainRunnable(this));
	}

	// Only the first discovered server is taken.
	@Override
	public final void onServerFound(String name, String ip, int port) {
		// Any server reported after the first one is ignored.
		if (servers == null || servers.size() <= 0) {
			selectedServer = new DeviceInfo(null, name, null, null, ip, port,
					null, "RenteRixMe", null, null);
			servers.add(selectedServer);

			// Right after the add the size is exactly 1. saveDevice's return value replaces
			// selectedServer, so the saved copy becomes the primary server.
			if (servers != null && servers.size() == 1) {
				Logger.log("JmDnsHelper", "addServer" + name + "ip");
				selectedServer = servers.get(0);
				selectedServer = serverResolver.saveDevice(selectedServer);
				serverManager.setPrimaryServer(selectedServer);
				serverManager.updatePrimaryKey();
			}
			long current = System.currentTimeMillis();
			long delay = current - startTime;
			// For a server found at 1200 ms, delay is 1200 < 3000: the timeout is removed and
			// SplashStartRunnable runs 1800 ms later. For one found at 3500 ms the timeout has
			// already fired and nothing new is scheduled.
			if (delay < splashDelay) {
				handler.removeMessages(delayMessage);

				remainingDelay = splashDelay - delay;
				handler.postDelayed(new SplashStartRunnable(this),
						remainingDelay);
			}

			Logger.log("JmDnsHelper", "addServer");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		PackageVerifier.verify(this);
		qihuLayout = (LinearLayout) findViewById(R.id.qihu);
		String channel = IpValidator.getChannel(this);
		Log.i("key", "---" + channel + "---");
		// The qihu layout is shown only for the "qihu360" channel and hidden for every other
		// channel.
		if ("qihu360".equals(channel)) {
			qihuLayout.setVisibility(View.VISIBLE);
		} else {
			qihuLayout.setVisibility(View.GONE);
		}
		RelativeLayout root = (RelativeLayout) findViewById(R.id.rootview);

		SharedPreferences sharedPreferences = getSharedPreferences(
				"renterix.me.pre", MODE_PRIVATE);
		// Null when no "GPU" value is saved. A null or empty value is still stored in the app, and
		// the GPUView is added in that case.
		String url = sharedPreferences.getString("GPU", null);
		RenterixMeApp.getInstance().setUrl(url);
		if (TextUtils.isEmpty(url))
			root.addView(new GPUView(this));

		// startTime must be set before discovery starts, because onServerFound measures the elapsed
		// time from here.
		startTime = System.currentTimeMillis();
		serverDiscovery = JmDnsHelper.getInstance();
		serverDiscovery.setActivity(this);
		serverDiscovery.callback = this;
		// The local variable is the same object as the field.
		Handler handler = this.handler;
		loadTask = new SplashLoadTask(this, this);
		// onServerFound calls saveDevice on this, so it has to be assigned before a server can be
		// reported.
		serverResolver = ClientFactory.getStreamClient(this);

		// The timeout fires after splashDelay ms unless onServerFound removes it first.
		handler.sendEmptyMessageDelayed(delayMessage, splashDelay);

		SplashCheckRunnable runner = new SplashCheckRunnable(this);
		// The check runs on its own thread, off the main thread.
		new Thread(runner).start();
		// SplashLoadTask dismisses it once a server is restored or found.
		loadingDialog = new LoadingDialog(this).show(R.string.loading, false);
		loadTask.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * The empty body makes the back key do nothing, so the user cannot leave the splash with it.
	 */
	@Override
	public void onBackPressed() {
	}

}
