/*
 * Delivers a loaded poster to a search row by looking it up in the adapter's ListView by tag. That
 * tag is the poster path set during binding, so a row recycled to another path is not found.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

final class SearchImageCallback implements BitmapCallback {

	final SearchResultAdapter adapter;

	SearchImageCallback(SearchResultAdapter mSearchResultAdapter) {
		this.adapter=mSearchResultAdapter;
	}

	@Override
	public final void onLoaded(Bitmap bitmap, String tag) {
		ImageView imageView = (ImageView) adapter.listView
				.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
			// Clearing the tag means later lookups for this path no longer match this view.
			imageView.setTag(null);
		}
	}
}
