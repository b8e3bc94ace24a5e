/*
 * Handles a tap on a file browser row's select icon, moving it between none, partial and selected.
 * It reads the current state from the tapped view's tag and writes the change to the adapter's
 * DownloadDao through findValue and setFlag. It then stores the new state in the tag and swaps the
 * icon, so the row matches without a rebind.
 */
package renterix.me.phone.adapter;

import android.view.View;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.List;

final class FileSelectClickListener implements View.OnClickListener {

    final FileBrowserAdapter adapter;
    final File file;
    final FileViewHolder holder;

    FileSelectClickListener(FileBrowserAdapter adapter, File file, FileViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public final void onClick(View other) {
        if (file == null || !file.exists()) {
            Toast.makeText(adapter.context, R.string.no_ext_sd, Toast.LENGTH_LONG).show();
            return;
        }

        // For a directory, execute permission is what allows it to be traversed; failing it shows
        // the same toast as a missing file.
        if (!file.canExecute()) {
            Toast.makeText(adapter.context, R.string.no_ext_sd, Toast.LENGTH_LONG).show();
            return;
        }

        Integer tagNum = (Integer) other.getTag();
        // An untagged view is treated as STATE_NONE.
        int tagInt = tagNum == null ? 0 : tagNum;

        String path = file.getPath();

        if (tagInt == adapter.STATE_NONE) {
            adapter.fileManager.findValue(path, adapter.storageId);
            // update every parent folder of the selected path
            File parentFile = file;
            // For /sdcard/Movies this calls setFlag for /sdcard and then for /, after which the
            // loop condition ends the walk.
            while (parentFile.getPath() != null && !parentFile.getPath().equals("/")) {
                parentFile = parentFile.getParentFile();
                if (parentFile != null) {
                    adapter.fileManager.setFlag(parentFile.getPath(), adapter.storageId);
                }
            }
            other.setTag(Integer.valueOf(adapter.STATE_SELECTED));
            holder.selectView.setImageResource(R.drawable.browser_select);
        } else if (tagInt == adapter.STATE_SELECTED) {
            adapter.fileManager.setFlag(path, adapter.storageId);
            other.setTag(Integer.valueOf(adapter.STATE_NONE));
            holder.selectView.setImageResource(R.drawable.browser_no_select);
        } else if (tagInt == adapter.STATE_PARTIAL) {
            // Calls setFlag on every stored descendant, meaning entries starting with path plus
            // "/" other than path itself, before findValue is called for the folder.
            List<String> list = adapter.fileManager.findUrlsByType(adapter.storageId);
            if (list != null) {
                for (String selected : list) {
                    if (!selected.equals(path) && selected.startsWith(path + "/")) {
                        adapter.fileManager.setFlag(selected, adapter.storageId);
                    }
                }
            }
            adapter.fileManager.findValue(path, adapter.storageId);
            other.setTag(Integer.valueOf(adapter.STATE_SELECTED));
            holder.selectView.setImageResource(R.drawable.browser_select);
        }
    }

}
