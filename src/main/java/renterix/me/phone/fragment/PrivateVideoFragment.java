/*
 * List tab for private videos, backed by a VideoListController made in onCreate. The fragment
 * forwards lifecycle and reload calls to the controller. It shows the search item only while
 * SessionManager holds primary keys and the network is up. The scan, reload-list and add-media
 * hooks do nothing here.
 */
package renterix.me.phone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.browse.VideoListController;

public class PrivateVideoFragment extends BaseListFragment {

	private View rootView;

	private MenuItem searchItem;

	private VideoListController dataManager;

	@Override
	public void addMedia() {
	}

	@Override
	public void resumeLoading() {
		if (dataManager != null) {
			dataManager.onResume();
		}
	}

	@Override
	public void reloadData() {
		if (dataManager != null) {
			dataManager.clearList();
			// The list is cleared before loading from 0, so the new results do not land after the
			// old items.
			dataManager.loadVideos(0);
		}
	}

	@Override
	public void updateMenuVisibility() {
		// The item is hidden when primaryKeys is null or empty or there is no network; searchItem
		// is null until onCreateOptionsMenu runs, so earlier calls change nothing.
		if (SessionManager.primaryKeys == null
				|| SessionManager.primaryKeys.size() == 0
				|| !NetworkUtils.isNetworkAvailable(getActivity())) {
			if (searchItem != null) {
				searchItem.setVisible(false);
			}
		} else {
			if (searchItem != null) {
				searchItem.setVisible(true);
			}
		}
	}

	@Override
	public void showProgressDialog() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No null check here; this relies on onCreate having built the controller.
		dataManager.initViews(rootView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		dataManager = new VideoListController(getActivity(), new Handler());
		dataManager.register();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		removeMenuItems(menu);
		inflater.inflate(R.menu.vidome_privideo_meun, menu);
		searchItem = menu.findItem(R.id.menu_search);
		// Visibility is applied at once, so a newly built menu matches the current session and
		// network state.
		updateMenuVisibility();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview_video, container, false);
		Logger.log("BaseFragment", "onCreateView");
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dataManager != null) {
			// On destroy the controller's onPause is what runs, pairing with its onResume calls.
			dataManager.onPause();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dataManager != null) {
			// Calls the static VideoListController.init; the null check only confirms that
			// onCreate ran.
			VideoListController.init();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (dataManager != null) {
			dataManager.onResume();
		}
	}

	@Override
	public void reloadList() {
	}

	@Override
	public void onListUpdated(List<String> scanList, List<String> upList,
			int scanFileLastCount) {
	}
}
