/*
 * Shows video items as plain rows by passing the position, the recycled view and only the video
 * title to the inherited bindQuickItem.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.lib.model.VideoItem;

public final class SimpleListAdapter extends QuickListAdapter<VideoItem> {

    public SimpleListAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        VideoItem video = items.get(position);
        return super.bindQuickItem(position, convertView,
                video.getTitle());
    }

}
