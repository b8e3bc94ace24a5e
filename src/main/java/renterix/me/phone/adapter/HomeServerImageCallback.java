/*
 * Receives an asynchronously loaded device icon and puts it on the ListView row whose icon view
 * still carries the matching tag. It falls back to the default upnp icon on the holder when the
 * bitmap is null or no view has that tag.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.loader.BitmapCallback;

final class HomeServerImageCallback implements BitmapCallback{
	final HomeServerAdapter adapter;
	final HomeServerHolder holder;
	HomeServerImageCallback(HomeServerAdapter adapter, HomeServerHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public final void onLoaded(Bitmap bitmap, String tag) {
		ImageView icon = (ImageView)adapter.listView.findViewWithTag(tag);
		if(icon != null){
			if(null == bitmap){
				holder.iconView.setImageResource(R.drawable.upnp_icon_selector);
			}else{
				icon.setImageBitmap(bitmap);
				// Clearing the tag stops later callbacks with the same tag from finding this view.
				icon.setTag(null);
			}
		}else{
			holder.iconView.setImageResource(R.drawable.upnp_icon_selector);
		}
	}
}
