/*
 * Applies a loaded poster to whichever view in the adapter's listView is still tagged with the
 * path, converted by ImageUtil.toDrawable with the thumbnail_bg resource.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.util.ImageUtil;

final class VideoLocalThumbnailCallback implements BitmapCallback {

        VideoLocalThumbnailCallback (VideoLocalAdapter videoLocalAdapter, VideoLocalHolder holder) {
         this.adapter = videoLocalAdapter;
         this.holder = holder;
        }

        final VideoLocalAdapter adapter;
        final VideoLocalHolder holder;

        @Override
        public final void onLoaded(Bitmap bitmap, String path) {
         ImageView iv = (ImageView) adapter.listView.findViewWithTag(path);
         //找到对应的ImageView才设置图片, 找不到说明这个view已经被复用, 或者列表被回收
         if (iv != null && bitmap != null) {
         // The tag is not cleared, so a later result for the same path can replace this poster
         // again.
         Drawable d = ImageUtil.toDrawable(bitmap, adapter.context, R.drawable.thumbnail_bg);
         iv.setImageDrawable(d);
         }
        }
}
