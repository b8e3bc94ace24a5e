/*
 * Stores the loaded directory list as pathList, which SelectionResultCallback later compares the
 * selection against. It then shows the root folders and marks the browser as at the root.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;

/**
 * Stores the loaded path list and shows the root folders.
 */
final class SelectionLoadCallback extends Callback<List<String>> {
    final FileBrowserController browser;

    SelectionLoadCallback(FileBrowserController controller) {
        browser = controller;
    }

    @Override
    public final void run() {
        List<String> folderList = value;
        browser.pathList = folderList;
        browser.showRoots();
        browser.setShowingRoot(true);
    }
}
