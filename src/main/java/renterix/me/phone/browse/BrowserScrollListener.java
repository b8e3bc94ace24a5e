/*
 * Each time the list comes to rest, records the first visible row and its child's top offset in
 * the shared FileBrowserController fields. ItemClickListener pushes those fields onto its stacks
 * before opening a folder.
 */
package renterix.me.phone.browse;

import android.view.View;
import android.widget.AbsListView;

import renterix.me.lib.util.Logger;

/**
 * Stores the most recent scroll position while the browser list is idle.
 */
final class BrowserScrollListener implements AbsListView.OnScrollListener {
    final FileBrowserController browser;

    BrowserScrollListener(FileBrowserController controller) {
        browser = controller;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView.SCROLL_STATE_IDLE, so positions are read only at rest and never
        // mid-fling.
        if (scrollState == 0) {
            browser.selectedIndex = browser.listView.getFirstVisiblePosition();

            View firstChildView = browser.listView.getChildAt(0);
            int top;
            // With no child attached, as in an empty list, the offset falls back to 0.
            if (firstChildView != null) {
                top = firstChildView.getTop();
            } else {
                top = 0;
            }
            browser.selectedOffset = top;
            Logger.debug(FileBrowserController.TAG, "scrollTop" + browser.selectedOffset);
        }
    }
}
