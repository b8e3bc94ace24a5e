/*
 * Lists VideoModel$EpisodeDetail items, one text view per row showing the item's h field as a
 * number. The text view is cached in an EpisodeHolder set as the row's tag.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

public class EpisodeAdapter extends ItemListAdapter<VideoModel$EpisodeDetail>{

	public static final String TAG = EpisodeAdapter.class.getSimpleName();

	public EpisodeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.episode, null);
			holder = new EpisodeHolder(this);
			holder.episodeView = (TextView)convertView.findViewById(R.id.episode_item);
			convertView.setTag(holder);
		}else{
			holder = (EpisodeHolder)convertView.getTag();
		}

		VideoModel$EpisodeDetail episodeDetail = items.get(position);
		int episode = episodeDetail.h;
		// String.valueOf turns the int into text; passing the int straight to setText would make
		// Android treat it as a string resource id.
		holder.episodeView.setText(String.valueOf(episode));
		return convertView;
	}
}
