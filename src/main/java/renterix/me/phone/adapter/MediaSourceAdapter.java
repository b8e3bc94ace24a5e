/*
 * Renders a directory listing of SourceFile entries, each with a title, an optional path subtitle
 * and an icon. Only the first row can be special: when its name is "/" it becomes the "up" entry,
 * showing the localized cdup label, the current path and a back icon. Every other row hides the
 * subtitle and shows a folder icon for directories and no icon for files.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.SourceFile;

public final class MediaSourceAdapter extends ItemListAdapter<SourceFile>{

	public MediaSourceAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.media_source_path, null);
			holder = new ItemHolder(this);
			holder.title = (TextView)convertView.findViewById(R.id.renterix_file_name_tv);
			holder.subtitle = (TextView)convertView.findViewById(R.id.renterix_file_path_tv);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.renterix_file_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder)convertView.getTag();
		}
		SourceFile source = items.get(position);

		if(position == 0){
			// A first entry named "/" is the "go up" item
			if(source.getName().equals("/")){
				// The visibility is set again each time because a recycled row may come from an
				// entry that hid the subtitle.
				if (holder.subtitle.getVisibility() != View.VISIBLE){
					holder.subtitle.setVisibility(View.VISIBLE);
				}
				holder.subtitle.setText(source.getPath());
				holder.title.setText(R.string.cdup);
				holder.thumbnail.setImageResource(R.drawable.file_back_selector);
			} else {
				if (holder.subtitle.getVisibility() == View.VISIBLE)
					holder.subtitle.setVisibility(View.GONE);
				holder.title.setText(source.getName());
				holder.thumbnail.setImageResource(R.drawable.file_folder_selector);
			}
		} else {

			if (holder.subtitle.getVisibility() == View.VISIBLE)
				holder.subtitle.setVisibility(View.GONE);
			holder.title.setText(source.getName());
			if(source.isDirectory()){
				holder.thumbnail.setImageResource(R.drawable.file_folder_selector);
			} else {
				// Clearing the drawable keeps a recycled row's folder icon off a file.
				holder.thumbnail.setImageDrawable(null);
			}
		}
		return convertView;
	}
}
