/*
 * Starts a new search on SearchFragment when the keyboard's search action fires, doing the same
 * steps as the fragment's search button.
 */
package renterix.me.phone.browse;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.adapter.SearchResultAdapter;
import renterix.me.phone.dialog.LoadingDialog;

/**
 * 搜索监听器
 * 
 */
final class SearchEditorListener implements TextView.OnEditorActionListener {

	final SearchFragment searchFragment;

	SearchEditorListener(SearchFragment fragment) {
		this.searchFragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchFragment.keyword = v.getText().toString();
			searchFragment.loadingDialog = new LoadingDialog(searchFragment.activity).show(
                    R.string.loading,
                    true);
			searchFragment.loadingDialog.setCanceledOnTouchOutside(false);
			// Bound only after the dialog exists, because bindDismissListener does nothing while
			// loadingDialog is null.
			searchFragment.bindDismissListener();
			if (searchFragment.requestManager != null) {
				searchFragment.requestManager.setListener(searchFragment);
			}
			// The empty view is blanked but kept visible, so the old message is gone while the new
			// search loads.
			searchFragment.emptyView.setText(null);
			searchFragment.emptyView.setVisibility(View.VISIBLE);
			searchFragment.adapter.clearItems();
			// A missing footer means showResult removed it after listing every result; it is
			// restored and a fresh adapter is set after it.
			if (searchFragment.listView.getFooterViewsCount() == 0) {
				searchFragment.listView.addFooterView(searchFragment.listFooter);
				searchFragment.adapter = new SearchResultAdapter(searchFragment.activity,
						searchFragment.listView);
				searchFragment.listView.setAdapter(searchFragment.adapter);
				searchFragment.adapter.setImageLoader(searchFragment.requestManager);
			}
			// Reset so that closing the dialog before results arrive cancels the new task.
			searchFragment.taskDone = false;
			searchFragment.search(searchFragment.keyword);
			searchFragment.hideKeyboard(searchFragment.searchInput);
		}
		// Always false, so the event is not consumed here even after a search starts.
		return false;
	}
}
