package renterix.me.phone.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.adapter.FtpChooseAdapter;

/**
 * Picks the character set of subtitles. The chosen row is stored at once as the "subcharchoose"
 * preference, an index into MediaFiles.getCharsetNames() that the player reads.
 */
public class CharChooseActivtiy extends FragmentActivity implements AdapterView.OnItemClickListener {

	private FtpChooseAdapter adapter;
	private SharedPreferences preferences;
	private final String pageName = "CharChooseActivtiy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.encode_choose);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.subtitle_char);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		adapter = new FtpChooseAdapter(this);
		adapter.setItemsArray(MediaFiles.getEncodingNames(), false);
		adapter.selectPosition(preferences.getInt("subcharchoose", 0));
		ListView listView = (ListView) findViewById(R.id.encode_chooselistview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.selectPosition(position);
		adapter.notifyDataSetChanged();
		preferences.edit().putInt("subcharchoose", position).commit();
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
