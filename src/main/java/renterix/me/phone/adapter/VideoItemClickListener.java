/*
 * Handles a video row's info button by starting VideoPlayerActivity with extras chosen by the
 * item's title field. "movie" sends the file path, name and a play type. "tvshow" sends a show id,
 * the name and play type 5. Any other title starts nothing.
 */
package renterix.me.phone.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import renterix.me.lib.tag.ScraperResult;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.activity.VideoPlayerActivity;

final class VideoItemClickListener implements View.OnClickListener{

	final ScraperResult item;
	final VideoListAdapter owner;
	/**
	 * The row index captured at bind time, sent only for movies that are not disc types.
	 */
	final int position;
	VideoItemClickListener(VideoListAdapter owner,ScraperResult item,int position){
		this.owner=owner;
		this.item=item;
		this.position=position;
	}

	@Override
	public final void onClick(View v) {
		String type=item.title;
		if("movie".equals(type)){
			String title = item.movieDetail.title;
			String path =  item.movieDetail.path;
			String exStr = MediaFiles.getFileExtension(path);
			Intent intent =new Intent(owner.context,VideoPlayerActivity.class);
			Bundle b = new Bundle();
			b.putString("video.vidonme.play.file", path);
			b.putString("video.play.name", title);
			
			// disc images and disc structures use a separate play type without a list position
			if ("iso".equals(exStr) || "bdmv".equals(exStr) || "ifo".equals(exStr) ||
					"bdav".equals(exStr) || "dvdvr".equals(exStr) || "bdm".equals(exStr)) {
				// Example: a path whose extension comes back as "iso" gets type 4 and no position,
				// while an extension of "mkv" gets type 1 plus the row position.
				b.putInt("video.play.type", 4);
			} else {
				b.putInt("video.play.type", 1);
				b.putInt("video.position", position);
			}
			
			intent.putExtras(b);
			owner.context.startActivity(intent); 
		}else if("tvshow".equals(type)){
			Integer vTVSowId=item.tvShowDetail.x;
			int showId;
			// A null tvShowDetail.x is sent as -1 so the extra is always an int.
			if(vTVSowId == null){
				showId = -1;
			}else
				showId = vTVSowId;
				
			Intent intent =new Intent(owner.context,VideoPlayerActivity.class);
			Bundle b = new Bundle();
			b.putInt("video.tvshow.id", showId);
			b.putInt("video.play.type", 5);
			b.putString("video.play.name", item.tvShowDetail.F);
			intent.putExtras(b);
			owner.context.startActivity(intent);
		}
	}
	
}
