/*
 * Builds a MediaSourceDialog form from the intent's "server" and optional "FileLocation" extras,
 * then feeds it the folder and type picker results and the Save action. A null "FileLocation"
 * picks the add title, otherwise the edit title; the form gets the source in either case. The
 * form's pause and resume follow the activity's.
 */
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
import renterix.me.lib.model.SourceFile;
import renterix.me.phone.browse.MediaSourceDialog;

/**
 * Adds a media source to the server passed as "server", or edits the one passed as
 * "FileLocation". The folder comes from ManagerSourcesPathActivity (result 1, "path") and the
 * type from ManagerSourcesTypeActivity (result 2, "extra.type"); a saved source returns result 1.
 */
public class AddRenterixSourceActivity extends FragmentActivity {

	private MediaSourceDialog form;
	private final String pageName = "AddRenterixSourceActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_renterix_sources_layout);

		Bundle extras = getIntent().getExtras();
		// A missing "FileLocation" gives null, the add case.
		SourceFile source = (SourceFile) extras.getSerializable("FileLocation");
		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(source == null ? R.string.add_media_sources : R.string.edit);
		form = new MediaSourceDialog(this, new Handler());
		form.init((DeviceInfo) extras.getSerializable("server"), source);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Save is always shown in the action bar, and its id is the one onOptionsItemSelected
		// routes to form.save.
		menu.add(0, R.id.server_save_id, 0, R.string.save).setIcon(R.drawable.check_true)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home leaves without saving, so edits not yet saved are dropped.
			finish();
			break;
		case R.id.server_save_id:
			form.save();
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers use request code 0 and are told apart only by result code: 1 brings a
		// folder path, 2 a type. Any other result, a cancel included, changes nothing.
		if (requestCode == 0 && resultCode == 1) {
			form.setPath(data.getStringExtra("path"));
		} else if (requestCode == 0 && resultCode == 2) {
			// A missing "extra.type" gives type 0.
			form.setGenre(data.getIntExtra("extra.type", 0));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		// form.pause here and form.resume in onResume keep the form's work paired with the
		// activity being visible.
		form.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		form.resume();
	}
}
