/*
 * Fills a list row for each Directory with the last segment of its path and a line joining the
 * localized video label to the directory's id. Rows are recycled: a new row caches its two text
 * views in a DirectoryFileHolder stored as the view's tag, and later calls for that row reuse them
 * instead of looking them up again.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.Directory;

public class DirectoryFileAdapter extends ItemListAdapter<Directory>{
	public static final String TAG = DirectoryFileAdapter.class.getSimpleName();
	public DirectoryFileAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DirectoryFileHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.direstory_file_item, null);
			holder = new DirectoryFileHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.directory_file_name_tv);
			holder.sizeView = (TextView)convertView.findViewById(R.id.directory_file_size_tv);
			convertView.setTag(holder);
		}else{
			holder = (DirectoryFileHolder)convertView.getTag();
		}
		Directory directory = items.get(position);
		String path = directory.getPath();
		int file_size = directory.getId();
		String videoStr = context.getResources().getString(R.string.video);
		// With no slash the whole path is shown; "/sdcard/Movies" shows "Movies", and a path
		// ending in "/" shows an empty name.
		int startIndex = path.lastIndexOf("/");
		if(startIndex >= 0){
			holder.nameView.setText(path.substring(startIndex + 1,path.length()));
		}else{
			holder.nameView.setText(path);
		}
		holder.sizeView.setText(videoStr + ":" + file_size);
		return convertView;
	}
}
