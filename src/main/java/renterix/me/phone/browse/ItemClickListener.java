/*
 * Handles taps in the folder browser. When a header exists, position 0 goes up a level. Any other
 * row opens its folder only if that folder has subdirectories, after pushing the current scroll
 * index and offset onto the browser's stacks and saving and resetting the selection.
 */
package renterix.me.phone.browse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;

import renterix.me.lib.client.DirectoryFilter;

/**
 * Goes up on the header row, otherwise opens the clicked folder and saves the scroll position.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final FileBrowserController browser;

    ItemClickListener(FileBrowserController controller) {
        browser = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        int trueIndex;
        if (!(browser.listView.getHeaderViewsCount() <= 0 || index != 0)) {
            browser.goUp();
            return;
        }
        if (browser.listView.getHeaderViewsCount() > 0) {
            // A header shifts adapter positions by one, so clicking index 3 selects adapter item
            // 2.
            trueIndex = index - 1;
        } else {
            trueIndex = index;
        }
        File futureFolder = (File) browser.adapter.getItem(trueIndex);
        // The same filter the folder loader uses; it reads nothing from its owner.
        File[] subFolders = futureFolder.listFiles(new DirectoryFilter(null));
        // listFiles returns null when the folder can't be listed. A folder that exists and can be
        // entered but has no subfolders gets the no-child toast; otherwise the missing-SD-card
        // toast is shown.
        if (subFolders == null || subFolders.length <= 0) {
            if (futureFolder.exists() && futureFolder.canExecute()) {
                Toast.makeText(view.getContext(), R.string.no_child_directory, Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(browser.activity, R.string.no_ext_sd, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // addFirst keeps both stacks newest-first, one entry per level descended.
        browser.positionStack.addFirst(browser.selectedIndex);
        browser.offsetStack.addFirst(browser.selectedOffset);
        FileBrowserController.saveCurrentState(browser);
        FileBrowserController.resetSelection(browser);
        browser.browseTo(futureFolder);
        browser.setShowingRoot(false);
    }
}
