/*
 * Builds rows for subtitle transfer entries, each with its name and a check mark. Finished entries
 * have no mark, and other entries show it only when selectedPath ends with their path.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.TransferState;

public final class SubtitleAdapter extends ItemListAdapter<TransferState> {

    public SubtitleAdapter(Context context) {
        super(context);
    }

    private String selectedPath;

    /**
     * Does not redraw; the new mark appears on the next notifyDataSetChanged or rebind.
     */
    public final void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SubtitleHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.subtitle_listitem_browser, null);
            holder = new SubtitleHolder(this);
            holder.dirText = (TextView) convertView
                    .findViewById(R.id.subtitle_browser_item_dir_tv);
            holder.checkBox = (ImageView) convertView
                    .findViewById(R.id.subtitle_browser_item_selected_cb);
            convertView.setTag(holder);
        } else {
            holder = (SubtitleHolder) convertView.getTag();
        }
        TransferState value = items.get(position);
        String path = value.getPath();
        holder.dirText.setText(value.getName());
        if (value.isFinished()) {
            // GONE drops the mark's space for finished entries, while INVISIBLE below keeps it for
            // unselected ones.
            holder.checkBox.setVisibility(View.GONE);
        } else {
            // The match is by suffix, e.g. selectedPath /sdcard/subs/a.srt marks an entry with
            // path subs/a.srt or a.srt.
            if (selectedPath != null && selectedPath.endsWith(path)) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

}
