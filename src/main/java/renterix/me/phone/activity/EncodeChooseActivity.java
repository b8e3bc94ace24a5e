package renterix.me.phone.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.util.Arrays;

import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.adapter.FtpChooseAdapter;

/**
 * Picks the character encoding of an FTP server. "code.type" is "code.type.add" for a new entry,
 * whose choice goes straight to the "ftp.code" preference, or "code.type.edit" for a stored one,
 * whose choice goes back to the form as "code.type.entry". "code.type.entry" also brings the
 * encoding shown so far, which is preselected.
 */
public class EncodeChooseActivity extends FragmentActivity {

	FtpChooseAdapter adapter;
	String codeType;
	String encoding;
	SharedPreferences preferences;
	int selectedIndex;
	private final String pageName = "EncodeChooseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.encode_choose);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.ftpencoding);
		Intent intent = getIntent();
		codeType = intent.getStringExtra("code.type");
		encoding = intent.getStringExtra("code.type.entry");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String[] names = MediaFiles.getEncodingNames();
		selectedIndex = Math.max(0, Arrays.asList(names).indexOf(encoding));

		adapter = new FtpChooseAdapter(this);
		adapter.setItemsArray(names, false);
		adapter.selectPosition(selectedIndex);
		ListView listView = (ListView) findViewById(R.id.encode_chooselistview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EncodeItemClickListener(this));
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("code.type.entry", encoding);
		setResult(1, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finishWithResult();
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
	}
}
