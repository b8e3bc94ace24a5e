/*
 * Shows a single-choice list of media source types taken from a string-array resource and
 * pre-selects the position passed in the "extra.type" int extra. Tapping a row returns that row's
 * position under the same "extra.type" key with result code 2 and closes the screen. The home
 * button closes without setting a result. Resume and pause bracket the page with analytics start
 * and end calls under pageName.
 */
package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

public class ManagerSourcesTypeActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {
	private final String pageName = "RenterixSourceTypeActivity";
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renterix_type);
		// 下面两句设置actionbar的标题，因为要将原始的标题":"去掉
		getActionBar().setDisplayOptions(15);
		String oldTitle = getResources().getString(R.string.genre);
		int index = oldTitle.lastIndexOf(":");
		// Only index > 0 trims, so a title like "Genre:" (index 5) becomes "Genre", while a title
		// with no colon (-1) or a leading colon (0) is kept whole.
		final String newTitle = (index > 0 ? oldTitle.substring(0, index)
				: oldTitle);
		getActionBar().setTitle(newTitle);

		getActionBar().setLogo(R.drawable.logo);
		Intent intent = getIntent();
		int type = intent.getIntExtra("extra.type", 0);
		listView = (ListView) findViewById(R.id.renterix_source_type);
		ManagerSourcesTypeAdapter adapter = new ManagerSourcesTypeAdapter(this,
				this);
		String[] types = getResources().getStringArray(
				R.array.media_sources_type);
		adapter.setItemsArray(types, false);
		// type defaults to 0 when the caller sends no "extra.type".
		adapter.selectPosition(type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// The position is an index into the same types array, so the caller can send it back
		// unchanged to preselect it next time.
		data.putExtra("extra.type", position);
		setResult(2, data);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returns true for every item, so items other than home are reported as handled without
		// doing anything.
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
