/*
 * Search screen whose list, search field, search button and history prompt are driven by a
 * HistorySearchFragment helper. The helper is created in onCreate, and the four views are handed
 * to it in onActivityCreated. It is attached on resume and detached on destroy, and analytics page
 * tracking runs between resume and pause.
 */
package renterix.me.phone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.browse.HistorySearchFragment;

public final class SearchRenteRixMeFragment extends Fragment {
	private HistorySearchFragment searchManager;
	private View rootView;
	private final String pageName = "SearchRenteRixMeFragment";

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getActionBar().setDisplayOptions(15);
		getActivity().getActionBar().setLogo(R.drawable.logo);
		getActivity().getActionBar().setTitle(R.string.search);
		// Uses searchManager and rootView without checks, relying on onCreate and onCreateView
		// having run first.
		searchManager.bindListView(rootView.findViewById(R.id.search_movie_listview_id));
		searchManager.bindSearchInput(rootView.findViewById(R.id.search_edit_id));
		searchManager.bindSearchButton(rootView.findViewById(R.id.search_button_id));
		searchManager.bindHistoryView(rootView.findViewById(R.id.search_movie_prompt_tv));
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		searchManager = new HistorySearchFragment(getActivity(), new Handler());
		// The static release call runs right after the helper is constructed.
		HistorySearchFragment.release();
	}

	public final View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_movie, container, false);
		return rootView;
	}

	public final void onDestroy() {
		super.onDestroy();
		if (searchManager != null) {
			searchManager.detach();
		}
	}

	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				break;
		}

		// Every item is reported as handled; only home finishes the activity.
		return true;
	}

	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchRenteRixMeFragment");
		if (searchManager != null) {
			HistorySearchFragment.reset();
		}
	}

	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchRenteRixMeFragment");
		if (searchManager != null) {
			searchManager.attach();
		}
	}
}
