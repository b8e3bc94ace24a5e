/*
 * Renders each DownloadTask as a row with file name, percent, sizes, speed, a type icon and a
 * status button. A recycled row keeps its views in a DownloadHolder, and each call rewrites text
 * and images from the task. The status code then chooses the bar style, the button image and
 * whether the speed shows. Each updatable view also gets a tag made from the item's name plus a
 * suffix, so other code can find that exact view in the list by tag.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.util.MediaFiles;

public final class DownloadAdapter extends ItemListAdapter<DownloadTask> {

	public DownloadAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_list_item, parent, false);
			holder = new DownloadHolder(this);
			holder.filenameView = (TextView)convertView.findViewById(R.id.download_filename_tv);
			holder.percentView = (TextView)convertView.findViewById(R.id.download_percent_tv);
			holder.sizeView = (TextView)convertView.findViewById(R.id.download_size_tv);
			holder.speedView = (TextView)convertView.findViewById(R.id.download_speed_tv);
			holder.iconView = (ImageView)convertView.findViewById(R.id.download_icon_iv);
			holder.pauseContinueView = (ImageView)convertView.findViewById(R.id.download_pause_continue_iv);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.download_progress_pb);
			convertView.setTag(holder);
		} else {
			holder = (DownloadHolder)convertView.getTag();
		}
			
		DownloadTask task = items.get(position);
		int status = task.getStatus();
		long total_length = task.getItem().getLastPlayed();
		long offset = task.getItem().getSize();
		long progress = task.getProgress();
		long speed = task.getSpeed();
		String type = task.getItem().getName();
		// The progress value is treated as a percentage for both the bar and the text; the cast
		// keeps only the int part of the long.
		holder.progressBar.setProgress((int)progress);
		holder.progressBar.setTag(type + "progress");
		holder.percentView.setText(progress + "%");
		holder.percentView.setTag(type + "percent");
		// Shows the formatted getSize() value, a slash, then the formatted getLastPlayed() value.
		holder.sizeView.setText(MediaFiles.formatSize(offset) + "/" + MediaFiles.formatSize(total_length));
		holder.sizeView.setTag(type + "size");
		
		holder.speedView.setText(MediaFiles.formatSize(speed)+"/s");
		holder.speedView.setTag(type + "speed");
		// The suffix is spelled "staus", and code that looks this view up by tag must use the same
		// spelling.
		holder.pauseContinueView.setTag(type + "staus");
		
		String filename = task.getItem().getPath();
		String extension = MediaFiles.getFileExtension(filename);
		// Disc image and disc folder extensions also get the movie icon. They are compared exactly
		// as getFileExtension returns them, in lower case.
		if(MediaFiles.isMediaFile(filename) ||"iso".equals(extension)
				|| "bdmv".equals(extension) || "ifo".equals(extension)
				|| "bdav".equals(extension) || "dvdvr".equals(extension)
				|| "bdm".equals(extension)){
			holder.iconView.setImageResource(R.drawable.file_movie_selector);
		}else if(MediaFiles.isImageFile(filename)){
			holder.iconView.setImageResource(R.drawable.file_picture_selector);
		}else{
			// Clearing the drawable is needed because a recycled row may still show another file's
			// icon.
			holder.iconView.setImageDrawable(null);
		}
		
		holder.filenameView.setText(filename);
		// Status 0 shows the wait button, 1 and 5 the download button with the speed visible, 2
		// the pause button, and 3 the error bar and error button; the speed is hidden for 0, 2 and
		// 3. Any other code leaves the bar drawable, the button image and the speed visibility as
		// the recycled row had them.
		switch(status){
		case 0:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.down_bar_style));
			holder.pauseContinueView.setImageResource(R.drawable.down_wait_selector);
			holder.speedView.setVisibility(View.GONE);
			break;
		case 1:
		case 5:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.down_bar_style));
			holder.pauseContinueView.setImageResource(R.drawable.down_down_selector);
			holder.speedView.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.down_bar_style));
			holder.pauseContinueView.setImageResource(R.drawable.down_pause_selector);
			holder.speedView.setVisibility(View.GONE);
			break;
		case 3:
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.down_error_bar_style));
			holder.pauseContinueView.setImageResource(R.drawable.down_error_selector);
			holder.speedView.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

}
