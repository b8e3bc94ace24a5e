/*
 * Hosts a FileBrowserController on the browser list. onCreate sets its mode from the intent, binds
 * the ListView and loads the folders; after that the activity only routes Back and the home button
 * to the controller and ties its register and unregister to resume and pause.
 */
package renterix.me.phone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.browse.FileBrowserController;

/**
 * Picks the local folders to scan, for videos ("add.type.extra" 0) or pictures (1). Each tick is
 * stored as it is made; leaving from the storage roots returns the added and removed folders in
 * the bundle "addList", "deleteList" and "count".
 */
public class AddMediaActivity extends FragmentActivity {

	private FileBrowserController browser;
	/**
	 * Names the screen for the analytics onPageStart and onPageEnd calls, which must use the same
	 * string to pair.
	 */
	private final String pageName = "AddMediaActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.add_media);
		browser = new FileBrowserController(this, new Handler());
		// A missing extra gives mode 0, the video folders.
		browser.setMode(getIntent().getIntExtra("add.type.extra", 0));
		browser.initList((ListView) findViewById(R.id.browser_lv));
		browser.loadFolders();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes up one folder; from the roots it returns the selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (browser.isShowingRoot()) {
				browser.refresh();
			} else {
				browser.goUp();
			}
			// Back is always consumed, so super never finishes the activity here; leaving happens
			// only through refresh at the roots.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Unlike Back, the home button calls refresh even from inside a subfolder.
			browser.refresh();
			break;
		}
		// Every menu item is reported as handled, including ones this switch ignores.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		// unregister in onPause and register in onResume keep the two paired for each visible
		// period.
		browser.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		browser.register();
	}
}
