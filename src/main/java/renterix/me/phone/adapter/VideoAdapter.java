/*
 * Builds video rows with a title and a poster loaded from the video's thumbnail path. The poster
 * view is tagged with that path. A cached bitmap is shown at once; otherwise
 * VideoThumbnailCallback receives the loaded image and finds the view in listView by the tag.
 * setListView and setThumbnailLoader must both be called before rows are drawn.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$PrivVideo;
import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.ImageUtil;

public class VideoAdapter extends ItemListAdapter<VideoModel$PrivVideo> {
    public static final String tag = VideoAdapter.class.getSimpleName();
    private BaseCallback thumbnailLoader;
    ListView listView;

    public VideoAdapter(Context context) {
        super(context);
    }

    public final void setListView(ListView listView) {
        this.listView = listView;
    }

    public final void setThumbnailLoader(BaseCallback thumbnailLoader) {
        this.thumbnailLoader = thumbnailLoader;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VideoHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_video, null);
            holder = new VideoHolder(this);
            holder.poster = (ImageView) view.findViewById(R.id.poster_iv_id);
            holder.name = (TextView) view.findViewById(R.id.video_name_tv_id);
            view.setTag(holder);
        } else {
            holder = (VideoHolder) view.getTag();
        }
        VideoModel$PrivVideo video = items.get(position);
        holder.name.setText(video.title);
        String path = video.thumbnail;
        // Clears the recycled row's poster so an item without a thumbnail path shows nothing
        // rather than the previous image.
        holder.poster.setImageBitmap(null);
        holder.poster.setTag(path); // 标签tag填充为缩略图的url
        // One key object, built from a fixed type string, the path and index -1, serves both the
        // cache check and the load.
        Picture picture= new Picture("vidonme_video", path, -1);
        if (thumbnailLoader.isCached(picture)&&!TextUtils.isEmpty(path)){ // 图片已经缓存, 使用缓存
            Bitmap bitmap = thumbnailLoader.onBitmap(picture);
            if (bitmap != null) {
                Drawable drawable =ImageUtil.toDrawable(bitmap, context, R.drawable.thumbnail_bg);
                holder.poster.setImageDrawable(drawable);
            }
        } else if(!TextUtils.isEmpty(path)){
            thumbnailLoader.onImageLoad(new VideoThumbnailCallback(this, holder), picture, context, "vidonme_video", path);
        }
        return view;
    }


}
