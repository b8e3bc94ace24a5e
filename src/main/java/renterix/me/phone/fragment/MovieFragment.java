/*
 * Shows the videos of one directory, which arrives through the launching intent, and hands the
 * list work to a VideoListFragment helper. onCreate builds the helper and registers its listener,
 * onCreateView inflates the layout, and onActivityCreated binds that layout and starts loading, so
 * the helper must exist before views are bound. The refresh action reloads the same directory. The
 * home action sends back the current video count and directory as the activity result, then
 * finishes.
 */
package renterix.me.phone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;
import renterix.me.phone.browse.VideoListFragment;

public final class MovieFragment extends Fragment {
	public String directory;
	private VideoListFragment movieManager;
	private View rootView;

	/**
	 * Reports the helper's video count and the directory under result code 3; when there is no
	 * helper, no result is set.
	 */
	public final void returnResult() {
		if (movieManager != null) {
			int count = movieManager.getVideoCount();
			Intent intent = new Intent();
			intent.putExtra("type.extra.count", count);
			intent.putExtra("type.extra.directory", directory);
			getActivity().setResult(3, intent);
		}
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		directory = getActivity().getIntent().getStringExtra("type.extra.directory");
		String name = getActivity().getIntent().getStringExtra("type.extra.name ");

		getActivity().getActionBar().setDisplayOptions(15);
		getActivity().getActionBar().setLogo(R.drawable.logo);
		getActivity().getActionBar().setTitle(name);

		// There is no null check here, so this relies on onCreate having created the helper and
		// onCreateView having set rootView.
		movieManager.bindViews(rootView);

		Logger.log("MovieFragment", "onActivityCreated");

		String directory = this.directory;
		movieManager.loadVideos(directory);
	}

	public final boolean onContextItemSelected(MenuItem item) {
		if (movieManager != null) {
			movieManager.onMenuItemSelected(item);
		}
		return super.onContextItemSelected(item);
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// The Handler is created on the thread running onCreate, the main thread, so anything
		// posted to it runs on the main thread.
		movieManager = new VideoListFragment(getActivity(), new Handler());
		movieManager.registerListener();
	}

	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		MenuItem addVideoItem = menu.add(0, R.id.refresh_id, 0, R.string.refresh);
		addVideoItem.setIcon(R.drawable.update_icon_on);
		addVideoItem.setShowAsAction(1);
		if (movieManager != null) {
			movieManager.setProgressItem(addVideoItem);
		}
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.listview_video, container, false);
		Logger.log("MovieFragment", "onCreateView");

		return rootView;
	}

	public final void onDestroy() {
		super.onDestroy();
		if (movieManager != null) {
			movieManager.detachListeners();
		}
	}

	/**
	 * Every item is reported as handled, including ids not matched below.
	 */
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh_id:
				if (movieManager != null) {
					movieManager.loadVideos(directory);
				}
				break;
			case android.R.id.home:
				// The result is set before finish so the caller receives the count and directory.
				returnResult();
				getActivity().finish();
				break;
		}

		return true;
	}

	public final void onPause() {
		super.onPause();
		if (movieManager != null) {
			VideoListFragment.doNothing();
		}
	}

	public final void onResume() {
		super.onResume();
		if (movieManager != null) {
			movieManager.attachListener();
			Logger.log("MovieFragment", "onResume");
		}
	}

	public final void onStart() {
		super.onStart();
		Logger.log("MovieFragment", "onStart");
	}
}
