/*
 * Screen for backing up pictures. It builds a BackupServerController with a main-thread Handler
 * and lets it create its views. It also reads the secondary server from the SessionManager
 * singleton into a field. Pausing stops any running backup. Both pause and resume make their
 * analytics calls before calling super.
 */
package renterix.me.phone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.browse.BackupServerController;

public class PictureBackupActivity extends FragmentActivity {

	private BackupServerController backupController;
	private DeviceInfo server;
	private SessionManager serverManager;
	private final String pageName = "PictureBackupActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_server_list_layout);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.backup_picture);
		serverManager = SessionManager.getInstance();
		// Holds the secondary server as the session held it when the screen was created.
		server = serverManager.getSecondaryServer();
		backupController = new BackupServerController(this, new Handler());
		backupController.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		if (backupController != null)
			backupController.stopBackup();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		super.onResume();
	}

}
