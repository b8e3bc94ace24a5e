/*
 * Hosts the media server list, with the work done by MediaServerListController. onCreate creates
 * the controller with a main-thread Handler, passes the "firstStartVMS" flag as its silent mode,
 * builds its views and loads servers. The activity also listens on the app-wide event bus and
 * forwards pause, resume and destroy to the controller. Results with request code 0 either select
 * the returned server (result 1) or select and refresh it (result 2). Back and home both end
 * through selectServerAndFinish.
 */
package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.browse.MediaServerListController;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

public class MediaServerActivity extends FragmentActivity implements
		EventListener {

	private MediaServerListController serverListController;
	private final String pageName = "MediaServerActivity";

	private void refreshServers() {
		if (serverListController != null)
			serverListController.loadServers();
	}

	@Override
	public final void onEvent(Event event) {
		// The key is matched exactly as written, spelling included, so senders must dispatch this
		// same string.
		if ("resfresh.connect.networK".equals(event.getKey())) {
			if (serverListController != null) {
				List<DeviceInfo> servers = serverListController.getServers();
				// Servers are reloaded only when the list is null or empty, so a network event
				// leaves an already filled list untouched.
				if (servers == null || servers.size() == 0) {
					refreshServers();
				}
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The connection is rebound on every result, before the codes are checked, including
		// results that match neither branch.
		if (serverListController != null)
			serverListController.rebindConnection();
		// Both branches read a serialized DeviceInfo from "extra.server"; result 1 only selects
		// it, while result 2 also refreshes it.
		if (requestCode == 0 && resultCode == 1) {
			DeviceInfo server = (DeviceInfo) data
					.getSerializableExtra("extra.server");
			if (serverListController != null)
				serverListController.selectServer(server);
		} else if (requestCode == 0 && resultCode == 2) {
			DeviceInfo server = (DeviceInfo) data
					.getSerializableExtra("extra.server");
			if (serverListController != null)
				serverListController.selectAndRefreshServer(server);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_list_layout);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle("RenteRix Server");

		Intent intent = getIntent();
		// Defaults to false when the extra is absent.
		Boolean silent = intent.getBooleanExtra("firstStartVMS", false);
		serverListController = new MediaServerListController(this, new Handler());
		serverListController.setSilent(silent);
		serverListController.initViews();
		refreshServers();
		// Registration is undone in onDestroy; the two calls must stay paired so the app does not
		// keep calling a destroyed activity.
		RenterixMeApp.getInstance().addListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (serverListController != null)
			serverListController.onDestroy();
		RenterixMeApp.getInstance().removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down of a held back key. super still
		// runs, so the normal back handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (serverListController != null)
				serverListController.selectServerAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (serverListController != null)
				serverListController.selectServerAndFinish();
			finish();
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		if (serverListController != null)
			serverListController.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		if (serverListController != null)
			serverListController.onResume();

	}
}
