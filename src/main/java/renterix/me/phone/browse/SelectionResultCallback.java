/*
 * Turns the final selection into a diff against pathList. Paths found in both lists are removed
 * from both, leaving value as the additions and pathList as the deletions. The activity is then
 * finished with both lists and the original count.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.repository.callback.Callback;

/**
 * Returns the added and removed directories to the calling activity.
 */
final class SelectionResultCallback extends Callback<List<String>> {
    final FileBrowserController browser;

    SelectionResultCallback(FileBrowserController controller) {
        browser = controller;
    }

    @Override
    public final void run() {
        // count is taken before pruning, so it is the full size of the selection.
        int count = value != null ? value.size() : 0;
        for (int i = 0; value != null && i < value.size(); i++) {
            String selectedPath = value.get(i);
            if (browser.pathList != null && browser.pathList.contains(selectedPath)) {
                value.remove(selectedPath);
                browser.pathList.remove(selectedPath);
                // Removing an item shifts the later ones left, so the index steps back. For
                // example, with selection [A,B] and pathList [A], A is removed, i returns to 0 and
                // B is checked next.
                i--;
            }
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putStringArrayList("deleteList", (ArrayList) browser.pathList);
        bundle.putStringArrayList("addList", (ArrayList) value);
        data.putExtras(bundle);
        browser.activity.setResult(0, data);
        browser.activity.finish();
    }
}
