/*
 * Movie list tab driven by a MovieController created in onCreate. The fragment binds the root view
 * and loads movies with the bundle from MovieController.getMovieBundle. It shows the search and
 * filter items only with session keys and a network, and opens a MovieFilterDialog on request. The
 * scan hooks are empty, and onDestroy releases both the controller and the dialog.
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

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.activity.AddMediaActivity;
import renterix.me.phone.browse.MovieController;
import renterix.me.phone.dialog.MovieFilterDialog;
import renterix.me.phone.event.EventConstants;

public class VideoFragment extends BaseListFragment {

	private View rootView;

	private MovieController videoManager;

	private MenuItem searchItem;

	private MenuItem filterItem;

	private MovieFilterDialog scanDialog;

	@Override
	public void addMedia() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AddMediaActivity.class);
		intent.putExtra("add.type.extra", 0);
		// The activity starts it with request code 1, so the result is delivered to the activity,
		// not to this fragment.
		getActivity().startActivityForResult(intent, 1);
	}

	@Override
	public void resumeLoading() {
		if (videoManager != null) {
			videoManager.attachLoader();
			Logger.log("BaseFragment", "onResume");
		}
	}

	@Override
	public void reloadData() {
		if (videoManager != null) {
			Bundle args = MovieController.getMovieBundle();
			// The list is reset before loading from 0, so earlier results are replaced rather than
			// added to.
			videoManager.resetList();
			videoManager.loadMovies(args, 0);
		}
	}

	@Override
	public void updateMenuVisibility() {
		// Both items hide together when primaryKeys is null or empty or the network is down; each
		// item is null before onCreateOptionsMenu and is then skipped.
		if (SessionManager.primaryKeys == null
				|| SessionManager.primaryKeys.size() == 0
				|| !NetworkUtils.isNetworkAvailable(getActivity())) {
			if (filterItem != null) {
				filterItem.setVisible(false);
			}
			if (searchItem != null) {
				searchItem.setVisible(false);
			}
		} else {
			if (filterItem != null) {
				filterItem.setVisible(true);
			}
			if (searchItem != null) {
				searchItem.setVisible(true);
			}
		}
	}
	

	@Override
	public void showProgressDialog() {
		// The dialog comes from a static getInstance and is shown over the activity's decor view;
		// the field records that it was shown, so onDestroy knows to release it.
		scanDialog = MovieFilterDialog.getInstance(getActivity());
		scanDialog.show(getActivity().getWindow().getDecorView());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		videoManager.bindViews(rootView);
		Logger.log("BaseFragment", "onActivityCreated");
		// When EventConstants.defaultIndex is 0, the fragment calls its own onResume so the loader
		// is attached before the first load from 0; the lifecycle calls onResume again later.
		if (EventConstants.defaultIndex == 0) {
			onResume();
			Bundle args = MovieController.getMovieBundle();
			videoManager.loadMovies(args, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		videoManager = new MovieController(getActivity(), new Handler());
		videoManager.register();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		removeMenuItems(menu);
		inflater.inflate(R.menu.vidome_meun, menu);
		searchItem = menu.findItem(R.id.menu_search);
		filterItem = menu.findItem(R.id.menu_filter);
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
		if (videoManager!=null) {
			videoManager.release();
		}
		// The static MovieFilterDialog.release is called only if this fragment opened the dialog
		// at least once.
		if(scanDialog!=null){
			MovieFilterDialog.release();
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoManager != null) {
			// Calls the static MovieController.noOp; the null check only confirms that onCreate
			// ran.
			MovieController.noOp();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (videoManager != null) {
			videoManager.attachLoader();
			Logger.log("BaseFragment", "onResume");
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		Logger.log("BaseFragment", "onStart");
	}


	
	@Override
	public void reloadList() {
	}

	@Override
	public void onListUpdated(List<String> scanList, List<String> upList,
			int scanFileLastCount) {
	}
}
