/*
 * Lists subtitle entries as MediaFlags rows labelled by their sort key, marking selected positions
 * with a visible icon. Rows are recycled through a SubtitleBrowserViewHolder2 in the view tag, and
 * the mark is read from the inherited selectedPositions on each bind.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.MediaFlags;

public final class SubtitleBrowserAdapter2 extends ItemListAdapter<MediaFlags> {

    public SubtitleBrowserAdapter2(Context ctx) {
        super(ctx);
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        SubtitleBrowserViewHolder2 b;
        if (v == null) {
            v = inflater.inflate(R.layout.subtitle_listitem_browser, null);
            b = new SubtitleBrowserViewHolder2(this);
            b.nameView = (TextView) v.findViewById(R.id.subtitle_browser_item_dir_tv);
            b.selectedView = (ImageView) v
                    .findViewById(R.id.subtitle_browser_item_selected_cb);

            v.setTag(b);

        } else {
            b = (SubtitleBrowserViewHolder2) v.getTag();
        }

        MediaFlags f = items.get(position);
        b.nameView.setText(f.getSortKey());

        // Both branches set visibility, so a recycled row never keeps the mark from the position
        // it last showed.
        if (selectedPositions.contains(position)) {
            b.selectedView.setVisibility(View.VISIBLE);
        } else {
            b.selectedView.setVisibility(View.INVISIBLE);
        }

        return v;
    }

}
