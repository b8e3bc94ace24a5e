/*
 * Binds one list row per File and shows a three-state selection mark, worked out from the paths
 * stored in DownloadDao for this adapter's storageId. The row's state is kept as an Integer in the
 * select icon's tag. On a tap, FileSelectClickListener reads that tag to decide what to change in
 * the DAO and how to redraw the icon.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.List;

import renterix.me.lib.database.dao.DownloadDao;
import renterix.me.lib.d.a.dao.DaoManager;

public final class FileBrowserAdapter extends ItemListAdapter<File> {

    DownloadDao fileManager;
    int storageId;
    /**
     * Tag values written here and read back by FileSelectClickListener; a view with no tag counts
     * as STATE_NONE.
     */
    int STATE_NONE = 0;
    int STATE_PARTIAL = 1;
    int STATE_SELECTED = 2;

    public FileBrowserAdapter(Context context, int storageId) {
        super(context);
        fileManager = DaoManager.getDownloadDao(context);
        this.storageId = storageId;
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        FileViewHolder c = null;
        if (v == null) {
            v = inflater.inflate(R.layout.listitem_browser, null);
            c = new FileViewHolder(this);
            c.nameView = (TextView) v.findViewById(R.id.browser_item_dir_tv);
            c.selectView = (ImageView) v.findViewById(R.id.browser_item_selected_cb);

            v.setTag(c);
        } else {
            c = (FileViewHolder) v.getTag();
        }


        File file = (File)getItem(position);
        if (file == null || file.getName() == null) {
            return v;
        }

        c.nameView.setText(file.getName());
        // Tag, listener and icon are reset on every bind, so a recycled row never carries the
        // previous file's state.
        c.selectView.setTag(Integer.valueOf(STATE_NONE));
        c.selectView.setOnClickListener(new FileSelectClickListener(this, file, c));
        c.selectView.setImageResource(R.drawable.browser_no_select);

        // The DAO is queried on each bind, and the first stored path that matches decides the
        // mark.
        List<String> urls = fileManager.findUrlsByType(this.storageId);
        // find path contains in the database
        if (urls != null) {
            for (String path : urls) {
                // the folder itself is selected
                if (path.equals(file.getPath())) {
                    c.selectView.setTag(Integer.valueOf(STATE_SELECTED));
                    c.selectView.setImageResource(R.drawable.browser_select);
                    return v;
                }

                // The trailing slash keeps similarly named siblings out. For /sdcard/Movies, a
                // stored /sdcard/Movies/a.mkv gives partial, but /sdcard/MoviesOld does not match.
                if (path.startsWith(file.getPath() + "/")) {
                    c.selectView.setTag(Integer.valueOf(STATE_PARTIAL));
                    c.selectView.setImageResource(R.drawable.browser_no_select_tag);
                    return v;
                }
            }
        }

        return v;
    }

}
