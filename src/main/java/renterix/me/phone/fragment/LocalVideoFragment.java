/*
 * List tab for videos on local storage. A VideoController created in onCreate does the work, and
 * the fragment hands it the root view, scan results, directory picks from AddMediaActivity, and
 * lifecycle events for its listeners and refresh menu item. onCreate must run before
 * onActivityCreated, which uses the controller without a null check; the other methods check for
 * null first.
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

import renterix.me.lib.model.Directory;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.StorageUtil;
import renterix.me.phone.activity.AddMediaActivity;
import renterix.me.phone.browse.VideoController;
import renterix.me.phone.event.EventConstants;

public class LocalVideoFragment extends BaseListFragment {

	private View rootView;

	private VideoController dataManager;

	private MenuItem refreshItem;

	@Override
	public void updateMenuVisibility() {
	}

	@Override
	public void showProgressDialog() {
	}

	@Override
	public void reloadList() {
		if (dataManager != null) {
			dataManager.refreshVideos();
		}
	}

	@Override
	public void onListUpdated(List<String> scanList, List<String> upList,
			int scanFileLastCount) {
		// The count selects the action: a count of 3 hands both lists to the controller, 0 pauses
		// the scan, and a negative count does nothing.
		if (dataManager != null && scanFileLastCount > 0) {
			dataManager.updateScanResult(scanList, upList);
		} else if (dataManager != null && scanFileLastCount == 0) {
			dataManager.pauseScan();
		}
	}

	@Override
	public void addMedia() {
		// Without mounted storage only a long toast is shown.
		if (StorageUtil.isSdcardMounted()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AddMediaActivity.class);
			intent.putExtra("add.type.extra", 0);
			// The activity starts it, so the result with request code 1 arrives at the activity's
			// onActivityResult rather than at this fragment's.
			getActivity().startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getActivity(), R.string.no_sdcard_prompt,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void resumeLoading() {
		if (dataManager != null) {
			dataManager.registerListeners();
			Logger.log("BaseFragment", "onResume");
		}
	}

	@Override
	public void reloadData() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataManager.initViews(rootView);
		Logger.log("BaseFragment", "onActivityCreated");
		// The scan starts only when EventConstants.defaultIndex is 1.
		if (EventConstants.defaultIndex == 1) {
			dataManager.initScan();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 with data counts; extras 7 and "Films" become Directory(7, "Films")
		// for updateItem, while a missing id (-1) or a missing name drops the result.
		if (resultCode == 3
				&& data != null) {
			int dir_id = data.getIntExtra(
					"type.extra.count", -1);
			String dir_name = data
					.getStringExtra("type.extra.directory");
			if (dir_id != -1 && dir_name != null && dataManager != null) {
				Directory directory = new Directory(dir_id, dir_name);
				dataManager.updateItem(directory);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new VideoController(getActivity(), new Handler());
		dataManager.registerEventBus();
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears ids that other list tabs may have added before inflating this tab's menu.
		removeMenuItems(menu);
		inflater.inflate(R.menu.local_main_meun, menu);
		refreshItem = menu.findItem(R.id.menu_refresh);
		if (dataManager != null) {
			dataManager.updateRefreshItem(refreshItem);
		}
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
			dataManager.unregisterListeners();
		}
		// Clears any animation and the action view on the refresh item, so the item no longer
		// holds that view after destroy.
		if (refreshItem != null) {
			View view = refreshItem.getActionView();
			if (view != null) {
				view.clearAnimation();
			}
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
		// The icon is reset to update_icon_on only when an action view was present.
		if (refreshItem != null) {
			View view = refreshItem.getActionView();
			if (view != null) {
				view.clearAnimation();
				refreshItem.setActionView(null);
				refreshItem.setIcon(R.drawable.update_icon_on);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dataManager != null) {
			// Calls the static VideoController.init rather than an instance method; the null check
			// only confirms that onCreate built the controller.
			VideoController.init();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (dataManager != null) {
			dataManager.registerListeners();
			Logger.log("BaseFragment", "onResume");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.log("BaseFragment", "onStart");
	}
}
