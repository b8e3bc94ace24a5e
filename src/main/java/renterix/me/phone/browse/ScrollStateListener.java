/*
 * Records the file list's scroll position whenever scrolling stops and, for the "upnp" protocol,
 * requests the next page of files once the last row is visible.
 */
package renterix.me.phone.browse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;

/**
 * 文件列表滚动监听器
 * 
 */
final class ScrollStateListener implements AbsListView.OnScrollListener {

	final ServerFileController2 parent;

	ScrollStateListener(ServerFileController2 p) {
		this.parent = p;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// The first visible index and its pixel offset are stored on the parent; with no child
			// rows the offset is 0.
			parent.firstVisiblePosition = parent.listView.getFirstVisiblePosition();
			View v = parent.listView.getChildAt(0);
			parent.topOffset = (v == null) ? 0 : v.getTop();
			if ("upnp".equals(parent.protocol)) {
				// Loading needs the last row in view, no request already running and reachedEnd
				// unset; requesting is raised just below, so repeated idles at the bottom do not
				// stack requests.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& !parent.requesting && !parent.reachedEnd) {
					parent.pageNumber++;

					SharedPreferences fileSortPreferences = PreferenceManager
                            .getDefaultSharedPreferences(parent.activity);
					parent.requesting = true;
					// Sort type and order come from the default preferences, 0 when unset.
					int sortType = fileSortPreferences.getInt(
							"file.sort", 0);
					int order = fileSortPreferences.getInt(
							"file.order", 0);
					// The start offset is pageNumber * 200. For example, page 2 starts at item
					// 400, which assumes 200 items per page.
					parent.listFiles(parent.server,
							parent.currentPath, parent.pageNumber
									* 200,
							sortType, order);
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
							   int visibleItemCount, int totalItemCount) {

	}

}
