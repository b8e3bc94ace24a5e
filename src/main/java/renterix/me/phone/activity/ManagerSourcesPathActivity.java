package renterix.me.phone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.browse.ServerFileController;

/**
 * Browses the folders of the server passed as "server" so that one can be chosen as a media
 * source. The select item, shown inside a folder, returns result 1 with "path".
 */
public class ManagerSourcesPathActivity extends FragmentActivity {

	private ServerFileController controller;
	private final String pageName = "ManagerSourcesPathActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_media_source_path_layout);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.select_sources_path);
		controller = new ServerFileController(this, new Handler(),
				(DeviceInfo) getIntent().getSerializableExtra("server"));
		RenterixMeApp.getInstance().addListener(controller);
		// Points the loader at this server before the first listing is asked for.
		controller.registerListeners();
		controller.loadRoot();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.source_path_meun, menu);
		controller.setMenuItem(menu.findItem(R.id.menu_renterix_source_select));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_renterix_source_select:
			controller.returnSelectedPath();
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			controller.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.detachEventBus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		controller.unregisterListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		controller.registerListeners();
	}
}
