/*
 * Puts a loaded folder listing into the browser's adapter and makes sure the list has its header
 * row. When both saved values are set, it then restores the saved scroll position.
 */
package renterix.me.phone.browse;

import java.io.File;

import renterix.me.lib.repository.callback.Callback;

/**
 * Fills the folder list and restores the saved scroll position.
 */
final class FolderLoadCallback extends Callback<File[]> {
    final FileBrowserController browser;

    FolderLoadCallback(FileBrowserController controller) {
        browser = controller;
    }

    @Override
    public final void run() {
        if (browser.adapter != null) {
            if (browser.listView.getHeaderViewsCount() > 0) {
                browser.adapter.setItemsArray(value, false);
                browser.listView.setAdapter(browser.adapter);
            } else {
                // The adapter is cleared before addHeaderView because older ListView versions
                // throw if a header is added after an adapter is set.
                browser.listView.setAdapter(null);
                browser.listView.addHeaderView(browser.headerView);
                browser.adapter.setItemsArray(value, false);
                browser.listView.setAdapter(browser.adapter);
            }
            // A value of -1 in either field means nothing was saved, so the list stays at the top.
            if (!(browser.savedPosition == -1 || browser.restoredIndex == -1)) {
                browser.listView.setSelectionFromTop(browser.savedPosition, browser.restoredIndex);
            }
        }
    }
}
