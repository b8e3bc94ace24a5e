/*
 * Browses the files of a server passed as a serialized DeviceInfo under "extra.server" and titles
 * the screen with its name. ServerFileController2 is created and registered in onCreate. Its
 * listeners are registered on resume, released on pause and unregistered on destroy. The back key
 * goes entirely to the controller. An always-visible action bar item opens a SortPopupWindow that
 * reports the choice to a ServerFileDialogListener. The context menu's collect item opens the
 * long-pressed row.
 */
package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.browse.ServerFileController2;
import renterix.me.phone.dialog.SortPopupWindow;

public class ServerFileListActivity extends FragmentActivity {

	ServerFileController2 fileListController;
	private MenuItem sortMenuItem;
	private final String pageName = "ServerFileListActivity";

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the activity closes on back only if the
		// controller closes it.
		if (fileListController != null)
			fileListController.onBack();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// position is the adapter position of the row that was long-pressed to open the context
		// menu.
		int position = menuInfo.position;
		switch (itemId) {
		case R.id.server_collect:
			if (fileListController != null) {
				fileListController.openItem(position);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_file_layout);
		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);

		Intent intent = getIntent();
		DeviceInfo server = (DeviceInfo) intent
				.getSerializableExtra("extra.server");
		// Assumes the caller always sends "extra.server"; the name becomes the title.
		getActionBar().setTitle(server.getName());

		fileListController = new ServerFileController2(this, new Handler(),
				server);
		fileListController.register();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added with a null title, so only its icon is shown, always in the action
		// bar.
		sortMenuItem = menu.add(0, R.id.sort_serverFile, 0, null);
		sortMenuItem.setIcon(R.drawable.sort_serverfile);
		sortMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fileListController != null)
			fileListController.unregister();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only home returns true; the sort item returns false even though it opens the popup.
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			if (fileListController != null)
				fileListController.cancelLoad();
			finish();
			ret = true;
			break;
		case R.id.sort_serverFile:
			SortPopupWindow sortPopupWindow = new SortPopupWindow(this);
			// The popup is anchored to the window's root view, and its listener is set after it is
			// shown.
			sortPopupWindow.show(getWindow().getDecorView().getRootView());
			sortPopupWindow.setListener(new ServerFileDialogListener(this));
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		if (fileListController != null)
			fileListController.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		if (fileListController != null)
			fileListController.registerListeners();
	}
}
