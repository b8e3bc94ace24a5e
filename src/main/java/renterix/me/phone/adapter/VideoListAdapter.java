/*
 * Binds ScraperResult rows for three kinds named by item.title: "movie", "tvshow" and "privideo".
 * Each kind reads its name, poster path and display title from its own detail object and sizes the
 * poster from dimension resources. The name becomes the poster view's tag, which
 * VideoPosterCallback uses to find the row in the ListView given to setListView. setImageLoader
 * and setListView must be called before rows are bound or loads complete. The info button starts
 * playback through a VideoItemClickListener built per bind.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.tag.ScraperResult;
import renterix.me.lib.util.ImageUtil;

public class VideoListAdapter extends ItemListAdapter<ScraperResult> {

	public static final String TAG=VideoListAdapter.class.getSimpleName();
	private BaseCallback imageLoader;
	/**
	 * Package-visible so VideoPosterCallback can search it for the poster view carrying a given
	 * tag.
	 */
	ListView listView;

	public VideoListAdapter(Context context) {
		super(context);
	}

	public final void setListView(ListView listView) {
		this.listView = listView;
	}

	public final void setImageLoader(BaseCallback imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 VideoViewHolder holder;
		 if(convertView==null){
			 convertView=inflater.inflate(R.layout.vidonme_listitem_video, null);
			 holder=new VideoViewHolder();
			 holder.posterView= (ImageView) convertView.findViewById(R.id.poster_iv_id);
			 holder.infoButton= (ImageButton) convertView.findViewById(R.id.info_iv_id);
			 holder.nameText= (TextView) convertView.findViewById(R.id.video_name_tv_id);
			 convertView.setTag(holder);
		 }else{
			 holder=(VideoViewHolder)convertView.getTag();
		 }
		 
		 final ScraperResult item=items.get(position);
		 LinearLayout.LayoutParams lParams;
		 int resId;
		 float dimen;
		 int dimenInt,leftDimenInt;
		 String videoType=item.title;
		 String name=null;
		 String posterPath=null;
		 String floatName=null;
		 // getDimension returns pixels as a float and the cast truncates, so 120.7 px becomes a
		 // 120-pixel width. Movie posters use the video poster size and a left margin from
		 // search_v_left.
		 if ("movie".equals(videoType)) {
			 	name=item.movieDetail.path;
			 	posterPath=item.movieDetail.thumbnail;
			 	floatName=item.movieDetail.title;
			    holder.infoButton.setVisibility(View.VISIBLE);  
			    
			    
			    resId = R.dimen.v_video_poster_width;
		    	dimen = context.getResources().getDimension(resId);
		    	dimenInt = (int) dimen;
		    	
		    	resId = R.dimen.v_video_poster_height;
		    	dimen = context.getResources().getDimension(resId);
		    	int vdimenInt = (int) dimen;
		    	
		    	resId = R.dimen.search_v_left;
		    	dimen = context.getResources().getDimension(resId);
		    	leftDimenInt = (int) dimen;
		    	
		    	lParams = new LinearLayout.LayoutParams(dimenInt, vdimenInt);
		    	lParams.leftMargin = leftDimenInt;
		    	holder.posterView.setLayoutParams(lParams);
		    	
		    	holder.posterView.setBackgroundResource(R.drawable.v_default_poster);
		    	holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else if("tvshow".equals(videoType))
			{
		    	name = item.tvShowDetail.A;
		    	posterPath=item.tvShowDetail.d;
		    	floatName=item.tvShowDetail.F;
		    	 // TV shows use the same size, margin, background and scale type as movies.
		    	 holder.infoButton.setVisibility(View.VISIBLE);  
		    	
		    	resId = R.dimen.v_video_poster_width;
		    	dimen = context.getResources().getDimension(resId);
		    	dimenInt = (int) dimen;
		    	
		    	resId = R.dimen.v_video_poster_height;
		    	dimen = context.getResources().getDimension(resId);
		    	int vdimenInt = (int) dimen;
		    	resId = R.dimen.search_v_left;
		    	dimen = context.getResources().getDimension(resId);
		    	leftDimenInt = (int) dimen;
		    	lParams = new LinearLayout.LayoutParams(dimenInt, vdimenInt);
		    	lParams.leftMargin = leftDimenInt;
		    	holder.posterView.setLayoutParams(lParams);   
		    	holder.posterView.setBackgroundResource(R.drawable.v_default_poster);
		    	holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
			}else if("privideo".equals(videoType))
			{
		    	floatName = item.privVideo.title;
		    	 holder.infoButton.setVisibility(View.INVISIBLE);  
		    	posterPath=item.privVideo.thumbnail;
		    	name=item.privVideo.file;
		 	    int resId1 = R.dimen.serch_v_poster_width;
		    	float dimen1 = context.getResources().getDimension(resId1);
		    	int dimenInt1 = (int) dimen1;
		    	
		    	resId1 = R.dimen.search_v_poster_height;
		    	dimen1 = context.getResources().getDimension(resId1);
		    	int vdimenInt1 = (int) dimen1;
		    	
		    	LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(dimenInt1, vdimenInt1);
		    	lParams1.leftMargin = 0;
		    	holder.posterView.setLayoutParams(lParams1);   
		    	holder.posterView.setBackgroundResource(R.drawable.search_v_bg);
		    	holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		    	
		    holder.nameText.setText(floatName);
		    // The old bitmap is cleared before a possible async load. The tag set on the next line
		    // is the key the callback searches for.
		    holder.posterView.setImageBitmap(null);
		    holder.posterView.setTag(name);
			// The same Picture, built from the poster path, is used for the isCached, onBitmap and
			// load calls below.
			Picture poster = new Picture("vidonme_video", posterPath, -1);
			
			if (imageLoader.isCached(poster)) {
				Bitmap bitmap = imageLoader.onBitmap(poster);
				// A cached lookup can still yield null, and then the view shows only its default
				// background.
				if (bitmap != null) {
					Drawable tDrawable = ImageUtil.toDrawable(bitmap,
							context,R.drawable.v_default_height);
					holder.posterView.setImageDrawable(tDrawable);
				}
			} else {
				// The name passed last matches the poster view's tag, so the loaded image reaches
				// only a row that still shows this item.
				imageLoader.onImageError(new VideoPosterCallback(
						this, holder), poster,
						context, "vidonme_video", name);
			}
		    	
		    // A new listener per bind keeps a recycled row's button tied to its current item and
		    // position.
		    holder.infoButton.setOnClickListener(new VideoItemClickListener(this,item,position));
		    
		return convertView;
	}

	
	
}
