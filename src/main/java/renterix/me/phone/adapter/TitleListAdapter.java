/*
 * Lists movies by title through QuickListAdapter.bindQuickItem, which handles recycling and the
 * selection highlight.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

public final class TitleListAdapter extends QuickListAdapter<VideoModel$MovieDetail> {

    public TitleListAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        // Calls get directly, so the position must lie within the inherited items list.
        VideoModel$MovieDetail detail = items.get(position);

        String title = detail.title;
        View view = super.bindQuickItem(position, v, title);
        return view;
    }

}
