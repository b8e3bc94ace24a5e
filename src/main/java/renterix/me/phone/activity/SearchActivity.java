/*
 * Search screen that wires a SearchFragment controller, built directly with the activity and a
 * Handler, to the list, input field, search button and empty-state view. The optional
 * "title.extra" string is handed over with the input view. The controller is attached on resume,
 * detached on pause and released on destroy. The home button saves the selection before finishing.
 */
package renterix.me.phone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.browse.SearchFragment;

public class SearchActivity extends Activity {
	private SearchFragment searchController;
	private final String pageName = "SearchActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_movie);
		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.search);

		// Null when the caller sent no title.
		String title = this.getIntent().getStringExtra("title.extra");
		searchController = new SearchFragment(this, new Handler());
		searchController.bindListView(findViewById(R.id.search_movie_listview_id));
		searchController.bindSearchInput(findViewById(R.id.search_edit_id),
				title);
		searchController.bindSearchButton(findViewById(R.id.search_button_id));
		searchController.bindEmptyView(findViewById(R.id.search_movie_prompt_tv));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchController != null)
			searchController.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (searchController != null) {
				searchController.saveSelection();
			}
			finish();
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause ends the page before the session, the reverse of the order used in onResume.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);

		if (searchController != null)
			searchController.detach();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);

		if (searchController != null)
			searchController.attach();
	}
}
