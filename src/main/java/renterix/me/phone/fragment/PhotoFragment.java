/*
 * Photo tab built on BaseListFragment that forwards its hooks and lifecycle to a
 * PhotoAlbumPresenter. The presenter is created and joined to the event bus in onCreate and bound
 * to the inflated grid in onActivityCreated. Its listeners are registered on resume, and it leaves
 * the bus on destroy. The shared EventConstants.defaultIndex picks the mode: at 1 local pictures
 * are scanned and a refresh menu item is handed to the presenter, while at 0 a different menu is
 * inflated.
 */
package renterix.me.phone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.util.StorageUtil;
import renterix.me.phone.activity.AddMediaActivity;
import renterix.me.phone.browse.PhotoAlbumPresenter;
import renterix.me.phone.event.EventConstants;

public class PhotoFragment extends BaseListFragment {

	private View rootView;
	private MenuItem refreshMenuItem;
	private PhotoAlbumPresenter photoManager;

	@Override
	public final void reloadList() {
		if (photoManager != null) {
			photoManager.refreshPhotos();
		}
	}

	@Override
	public final void onListUpdated(List<String> localPaths, List<String> serverPaths, int state) {
		// A positive state delivers scan results and zero stops the scan; a negative state, or a
		// missing presenter, does nothing. For example, state 2 passes both path lists on.
		if ((photoManager != null) && (state > 0)) {
			photoManager.onScanResult(localPaths, serverPaths);
		} else {
			if ((photoManager != null) && (state == 0)) {
				photoManager.stopScan();
			}
		}
	}

	@Override
	public final void addMedia() {
		// Without a mounted SD card a toast is shown and AddMediaActivity is not started.
		if (!StorageUtil.isSdcardMounted()) {
			Toast.makeText(getActivity(), R.string.no_sdcard_prompt, Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(getActivity(), AddMediaActivity.class);
			intent.putExtra("add.type.extra", 1);
			// This is started from the activity, so the result with request code 2 arrives in the
			// activity's onActivityResult.
			getActivity().startActivityForResult(intent, 2);
		}
	}

	@Override
	public final void updateMenuVisibility() {
	}

	@Override
	public final void resumeLoading() {
		if (photoManager != null) {
			photoManager.registerListeners();
		}
	}

	@Override
	public final void showProgressDialog() {
	}

	@Override
	public final void reloadData() {
		if (photoManager != null) {
			photoManager.onNetworkConnected();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Relies on onCreate having created the presenter and onCreateView having set rootView.
		photoManager.initViews(rootView);

		if (EventConstants.defaultIndex == 1) {
			photoManager.scanPictures();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		photoManager = new PhotoAlbumPresenter(getActivity(), new Handler());
		photoManager.registerBus();
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Items are removed through the base class first, then the menu for the current mode is
		// inflated.
		removeMenuItems(menu);

		if (EventConstants.defaultIndex == 1) {
			inflater.inflate(R.menu.local_main_meun, menu);
			refreshMenuItem = menu.findItem(R.id.menu_refresh);
			if (photoManager != null) {
				photoManager.setRefreshMenuItem(refreshMenuItem);
			}
		} else if (EventConstants.defaultIndex == 0) {
			inflater.inflate(R.menu.vidome_image_meun, menu);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gridview_photo, container, false);

		return rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		if (photoManager != null) {
			photoManager.unregisterBus();
		}
		if (refreshMenuItem != null) {
			View view = refreshMenuItem.getActionView();
			if (view != null) {
				view.clearAnimation();
			}

			// The action view is dropped after its animation is cleared, so the menu item no
			// longer holds it.
			refreshMenuItem.setActionView(null);
		}
	}

	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
		if (refreshMenuItem != null) {
			View view = refreshMenuItem.getActionView();
			if (view != null) {
				view.clearAnimation();
				refreshMenuItem.setActionView(null);
				refreshMenuItem.setIcon(R.drawable.update_icon_on);
			}
		}
	}

	public void onDetach() {
		super.onDetach();
	}

	public void onPause() {
		super.onPause();
		if (photoManager != null) {
			PhotoAlbumPresenter.reset();
		}
	}

	public void onResume() {
		super.onResume();
		if (photoManager != null) {
			photoManager.registerListeners();
		}
	}

	public void onStart() {
		super.onStart();
	}
}
