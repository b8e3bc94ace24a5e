/*
 * Binds SearchResultItem entries to rows showing a poster, a name, a release date and a checkbox
 * that mirrors selectedPositions. Posters come from the BaseCallback given to setImageLoader,
 * which must be set before rows are bound. Cached bitmaps are applied at once. Otherwise a load is
 * started with a SearchImageCallback, which finds the row again through the poster path stored as
 * the poster view's tag.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.tag.SearchResultItem;

public final class SearchResultAdapter extends
		ItemListAdapter<SearchResultItem> {

	/**
	 * Package-visible so SearchImageCallback can search it for the tagged poster view.
	 */
	ListView listView;
	private BaseCallback imageLoader;

	public SearchResultAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
	}

	public final void setImageLoader(BaseCallback imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.search_item, null);
			holder=new SearchViewHolder(this);
			holder.posterView = (ImageView) convertView.findViewById(R.id.poster_iv_id);
			holder.nameText= (TextView) convertView.findViewById(R.id.video_name_tv_id);
			holder.runtimeText= (TextView) convertView.findViewById(R.id.video_runtime_tv_id);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.search_item_selected_cb); 
			convertView.setTag(holder);
		}else{
			holder = (SearchViewHolder) convertView.getTag();
		}
		
		SearchResultItem item = items.get(position);
		String postPath =item.posterPath;
		// Clearing the bitmap stops a recycled row from briefly showing the previous item's
		// poster. The tag then marks the row for the later callback.
		holder.posterView.setImageBitmap(null);
		holder.posterView.setTag(postPath);
		holder.nameText.setText(item.name);
		// a search result has no runtime; its release date takes that line
		holder.runtimeText.setText(item.releaseDate);
		// Both states are set explicitly because a recycled row keeps the previous item's check.
		if (selectedPositions.contains(position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		if (imageLoader.isCached(item)) {
			Bitmap tmpBitmap=imageLoader.onBitmap(item);
			holder.posterView.setImageBitmap(tmpBitmap);
		} else {
			// The item, its picType and its path go to the loader together with a callback. The
			// callback updates only the view still tagged with this path.
			imageLoader.onImageError(new SearchImageCallback(this),
					item, context, item.picType(), postPath);
		}
		return convertView;
	}
}
