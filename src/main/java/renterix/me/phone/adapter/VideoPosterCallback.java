/*
 * Turns a loaded bitmap into a drawable with ImageUtil.toDrawable and places it on the poster view
 * found by tag in the owner's ListView. That is the same conversion VideoListAdapter applies to
 * cached bitmaps.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.util.ImageUtil;

final class VideoPosterCallback implements BitmapCallback {


	final VideoViewHolder holder;
	final VideoListAdapter owner;

	VideoPosterCallback(VideoListAdapter owner,VideoViewHolder holder) {
		this.owner=owner;
		this.holder=holder;
	}

	/**
	 * the drawable goes to the row that still carries the tag, and null bitmaps are ignored
	 */
	@Override
	public final void onLoaded(Bitmap bitmap, String tag) {
		ImageView imageView = (ImageView) owner.listView
				.findViewWithTag(tag);
		// Unlike SearchImageCallback, the tag is left in place, so the view stays findable by
		// later loads with the same tag.
		if (imageView != null && bitmap!=null) {
			Drawable tDrawable = ImageUtil.toDrawable(bitmap,
					owner.context,R.drawable.v_default_height);
			imageView.setImageDrawable(tDrawable);
		}
		
	}

}
