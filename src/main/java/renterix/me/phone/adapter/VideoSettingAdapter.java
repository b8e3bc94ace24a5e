/*
 * Lists video setting choices as plain strings, showing a check icon for positions in the
 * inherited selectedPositions and logging each selected position it binds. Rows are recycled
 * through a VideoSettingViewHolder kept in the view tag.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;

public class VideoSettingAdapter extends ItemListAdapter<String> {

    public static final String TAG = VideoSettingAdapter.class.getSimpleName();

    public VideoSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {

        VideoSettingViewHolder c;

        if (v == null) {
            c = new VideoSettingViewHolder(this);
            v = inflater.inflate(R.layout.videosetting_listitem, null);
            c.textView = (TextView) v.findViewById(R.id.videosetting_listitem_text_id);
            c.layout = (LinearLayout) v.findViewById(R.id.video_setting_decode_ll_id);
            c.checkView = (ImageView) v.findViewById(R.id.videosetting_item_check_id);

            v.setTag(c);
        } else {
            c = (VideoSettingViewHolder) v.getTag();
        }


        // Check visibility is set in both branches, so a recycled row drops the mark of the
        // position it showed before. Selection changes appear only when rows are bound again.
        if (selectedPositions.contains(position)) {
            Logger.log(TAG, "position" + position);
            c.checkView.setVisibility(View.VISIBLE);

        } else {
            c.checkView.setVisibility(View.INVISIBLE);
        }


        String name = items.get(position);
        c.textView.setText(name);

        return v;
    }

}
