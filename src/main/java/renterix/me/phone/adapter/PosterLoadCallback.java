/*
 * Delivers a loaded poster to the video list row whose poster view still carries the requested
 * tag, searching the adapter's listView. Before display, the bitmap is wrapped by
 * ImageUtil.toDrawable with v_default_height. A null bitmap, or a row that no longer carries the
 * tag, leaves the list unchanged. Unlike PictureLoadCallback, this callback leaves the tag on the
 * view.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.util.ImageUtil;

final class PosterLoadCallback implements BitmapCallback {


    final VideoListAdapter2 adapter;
    final VideoViewHolder2 holder;

    PosterLoadCallback(VideoListAdapter2 adapter, VideoViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoaded(Bitmap bmp, String tag) {
        ImageView view = (ImageView) adapter.listView.findViewWithTag(tag);
        if (view != null && bmp != null) {
            Drawable drawable = ImageUtil.toDrawable(bmp, adapter.context,
                    R.drawable.v_default_height);
            view.setImageDrawable(drawable);
        }
    }

}
