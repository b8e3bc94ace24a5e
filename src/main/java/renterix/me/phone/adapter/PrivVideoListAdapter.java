/*
 * Lists private videos by title, leaving the row layout and selection highlight to
 * QuickListAdapter.bindQuickItem.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$PrivVideo;

public final class PrivVideoListAdapter extends QuickListAdapter<VideoModel$PrivVideo> {

    public PrivVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        // Calls get directly, so the position must lie within the inherited items list.
        VideoModel$PrivVideo video = items.get(position);
        return super.bindQuickItem(position, v, video.title);
    }

}
