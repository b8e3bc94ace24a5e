/*
 * Delivers a loaded poster to the row that still carries its URL as tag, found through the
 * adapter's ListView. A row reused for another show has a different tag and is skipped. A null
 * bitmap or no matching view leaves the rows unchanged.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

final class TvShowPosterCallback implements renterix.me.lib.loader.BitmapCallback {

    final TvShowAdapter adapter;
    final TvShowViewHolder holder;

    TvShowPosterCallback(TvShowAdapter adapter, TvShowViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String tag) {
        ImageView view = (ImageView) this.adapter.listView.findViewWithTag(tag);
        if (view != null && bitmap != null) {
            Drawable result = renterix.me.lib.util.ImageUtil.toDrawable(bitmap, adapter.context, R.drawable.v_default_height);
            view.setImageDrawable(result);
        }
    }
}
