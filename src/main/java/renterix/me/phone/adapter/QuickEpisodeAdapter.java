/*
 * Shows VideoModel$EpisodeDetail items as cells showing the item's h value, and puts an "S" header
 * above a cell whenever the n value changes. There is no view holder, so every call looks up the
 * four views again. Positions in the inherited selectedPositions set get fixed background and text
 * colors and a visible marker; the others get the button selector background and white text.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

import renterix.me.lib.util.Logger;

public final class QuickEpisodeAdapter extends ItemListAdapter<VideoModel$EpisodeDetail> {

	public QuickEpisodeAdapter(Context context){
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout  layout;
		if(convertView == null){
			layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.episode_qucik_item, null);
		} else {
			layout = (LinearLayout)convertView;
		}

		TextView title = (TextView)layout.findViewById(R.id.episode_item_title);
		TextView content = (TextView)layout.findViewById(R.id.episode_item_content);
		LinearLayout ll = (LinearLayout)layout.findViewById(R.id.quick_item_ll);
		ImageView im = (ImageView)layout.findViewById(R.id.quick_item_im);
		VideoModel$EpisodeDetail episodeDetail = items.get(position);
		int season = episodeDetail.n;
		int episode = episodeDetail.h;
		// Starting at -1 gives the first row a header unless its own n is -1.
		int preSeason = -1;

		if(position - 1 >= 0){
			preSeason = items.get(position - 1).n;
		}
		Logger.log("QucikAdapter", "season" + season + "previewSeason" + preSeason);
		// Show the season header only on the first episode of each season
		if(preSeason != season){
			title.setVisibility(View.VISIBLE);
			title.setText("S" + season);
		}else{
			title.setVisibility(View.GONE);
		}
		if(selectedPositions.contains(position)){
			Logger.log("QucikAdapter", "position" + position);
			int bgColor = context.getResources().getColor(R.color.c_202020);
			int contentColor = context.getResources().getColor(R.color.c_1493f5);
			ll.setBackgroundColor(bgColor);
			im.setVisibility(View.VISIBLE);
			content.setTextColor(contentColor);
		} else {
			// Both branches set the background, marker and text color, so a recycled cell that was
			// selected is reset when it no longer is.
			ll.setBackgroundResource(R.drawable.video_btn_selector);
			im.setVisibility(View.INVISIBLE);
			int contentColor = context.getResources().getColor(R.color.white);
			content.setTextColor(contentColor);
		}
		content.setText(String.valueOf(episode));
		return layout;
	}
}
