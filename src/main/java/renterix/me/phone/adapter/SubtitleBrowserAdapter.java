/*
 * Lists files and directories for choosing a subtitle. A check image marks the file whose absolute
 * path equals the stored current path. Directories never show the check. setCurrentPath only
 * stores the path, so the check moves when rows are next bound.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;

public final class SubtitleBrowserAdapter extends ItemListAdapter<File> {

    private String currentPath;

    public SubtitleBrowserAdapter(Context context) {
        super(context);
    }

    public void setCurrentPath(String path) {
        this.currentPath = path;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SubtitleBrowserViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.subtitle_listitem_browser, null);
            holder = new SubtitleBrowserViewHolder(this);

            holder.nameView = (TextView) view.findViewById(R.id.subtitle_browser_item_dir_tv);
            holder.checkView = (ImageView) view.findViewById(R.id.subtitle_browser_item_selected_cb);

            view.setTag(holder);
        } else {
            holder = (SubtitleBrowserViewHolder) view.getTag();
        }

        // bind value
        File f = this.items.get(position);
        String path = f.getAbsolutePath();
        holder.nameView.setText(f.getName());
        if (f.isDirectory()) {
            holder.checkView.setVisibility(View.GONE);
        } else {
            // A null current path marks no file. Matching compares absolute path strings exactly.
            if (this.currentPath != null && this.currentPath.equals(path)) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the name text in the same place on every file
                // row.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }
}
