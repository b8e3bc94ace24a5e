/*
 * Builds rows for local video items with a title, a running time and a poster. The poster view is
 * tagged with the video file's path. The MovieCallback loader, keyed by the item itself, supplies
 * a cached bitmap at once. Otherwise the item goes to the loader with a
 * VideoLocalThumbnailCallback, which finds the view in listView by that tag. setListView and
 * setThumbnailLoader must both be called before rows are drawn.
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

import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.util.ImageUtil;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.FormatUtils;

public class VideoLocalAdapter extends ItemListAdapter<VideoItem> {
    public static final String tag = VideoLocalAdapter.class.getSimpleName();
    private MovieCallback thumbnailLoader;
    ListView listView;
    public VideoLocalAdapter(Context context) {
        super(context);
    }

    public final void setListView(ListView listView) {
        this.listView = listView;
    }

    public final void setThumbnailLoader(MovieCallback thumbnailLoader) {
        this.thumbnailLoader = thumbnailLoader;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VideoLocalHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_video_local, null);
            holder = new VideoLocalHolder(this);
            holder.poster = (ImageView) view.findViewById(R.id.poster_iv_id);
            holder.name = (TextView) view.findViewById(R.id.video_name_tv_id);
            holder.runtime = (TextView) view.findViewById(R.id.runtime);
            view.setTag(holder);
        } else {
            holder = (VideoLocalHolder) view.getTag();
        }
        VideoItem video = items.get(position);
         String pid = video.getId(); // 影片id
        holder.name.setText(video.getTitle());
         // video.getFile() must be non-null; its path is both the poster tag and the path passed
         // to the loader.
         String path = video.getFile().getPath();
         String duration = video.getDurationText();//视频的时长
         // The duration text is parsed as a long and scaled by 1000 before formatting, e.g. "95"
         // becomes 95000. Null or empty text formats 0, and non-numeric text throws
         // NumberFormatException.
         holder.runtime.setText(TextUtils.isEmpty(duration)?FormatUtils.formatDuration(0L):FormatUtils.formatDuration(Long.parseLong(duration) * 1000));
        holder.poster.setImageBitmap(null);
        holder.poster.setTag(path); // 标签tag填充为缩略图的url

        Logger.log(tag, "getView" + pid + "path"+path);

        if (thumbnailLoader.isCached(video)) { // 图片已经缓存, 使用缓存
            Bitmap bitmap = thumbnailLoader.onBitmap(video);
            if (bitmap != null) {
                Drawable drawable = ImageUtil.toDrawable(bitmap, context, R.drawable.thumbnail_bg);
                holder.poster.setImageDrawable(drawable);
            }
        } else {
             // Each uncached row gets its own callback, but the result lands only on a view still
             // tagged with path.
             thumbnailLoader.onImageLoad(new VideoLocalThumbnailCallback(this,
             holder), video, context, video.picType(), path);
        }
        return view;
    }


}
