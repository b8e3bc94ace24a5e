/*
 * Binds media source rows that show the source's name and path, with an icon chosen from its
 * remark. Rows are recycled through a RenterixSourceViewHolder stored in the view tag.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.SourceFile;

public final class RenterixSourceAdapter extends ItemListAdapter<SourceFile> {

    public RenterixSourceAdapter(Context con) {
        super(con);
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        RenterixSourceViewHolder c = null;

        if (v == null) {
            v = inflater.inflate(R.layout.renterix_sources_item, null);
            c = new RenterixSourceViewHolder(this);
            c.nameView = (TextView) v.findViewById(R.id.renterix_sources_name_tv_id);
            c.pathView = (TextView) v.findViewById(R.id.renterix_sources_path_tv_id);
            c.iconView = (ImageView) v.findViewById(R.id.renterix_sources_iv_id);
            v.setTag(c);
        } else {
            c = (RenterixSourceViewHolder) v.getTag();
        }

        SourceFile sourceFile = items.get(position);
        c.nameView.setText(sourceFile.getName());
        c.pathView.setText(sourceFile.getPath());

        // Putting the constant first in equals keeps a null remark from throwing. For example,
        // "movie" picks the movie icon, while any other value, null included, leaves the icon as
        // it already is.
        if ("auto".equals(sourceFile.getRemark())) {
            c.iconView.setImageResource(R.drawable.media_source_auto_selecter);
        } else if ("movie".equals(sourceFile.getRemark())) {
            c.iconView.setImageResource(R.drawable.media_source_movie_selecter);
        } else if ("video".equals(sourceFile.getRemark())) {
            c.iconView.setImageResource(R.drawable.media_source_video_selecter);
        } else if ("tvshow".equals(sourceFile.getRemark())) {
            c.iconView.setImageResource(R.drawable.media_source_tvshow_selecter);
        } else if ("photo".equals(sourceFile.getRemark())) {
            c.iconView.setImageResource(R.drawable.media_source_photo_selecter);
        }

        return v;
    }

}
