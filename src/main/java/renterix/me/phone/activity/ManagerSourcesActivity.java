package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.browse.MediaSourcesPresenter;

/**
 * The media sources of the RenteRixMe server passed as "server": listed, rescanned, deleted and
 * edited through MediaSourcesPresenter; the add item opens AddRenterixSourceActivity, and a
 * source saved there (result 1) reloads the list; the web page item opens the server's web page.
 */
public class ManagerSourcesActivity extends FragmentActivity {

	private MediaSourcesPresenter presenter;
	private final String pageName = "ManagerSourcesActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_renterix_sources_layout);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.manager_renterix_server);
		presenter = new MediaSourcesPresenter(this, new Handler());
		presenter.bindServer((DeviceInfo) getIntent().getSerializableExtra("server"));
		presenter.registerEvents();
		presenter.reloadSources();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, Menu.FIRST, 0, R.string.add_media_sources).setIcon(R.drawable.btn_addhomeserver_on)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, Menu.FIRST + 1, 0, R.string.server_web_page);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case Menu.FIRST:
			presenter.addSource();
			break;
		case Menu.FIRST + 1:
			startActivity(new Intent(this, FragmentManagerActivity.class).putExtra("type.extra",
					FragmentManagerActivity.TYPE_WEB).putExtra("server", getIntent().getSerializableExtra("server")));
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			presenter.reloadSources();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.unregisterEvents();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		presenter.unregisterListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		presenter.registerListeners();
	}
}
