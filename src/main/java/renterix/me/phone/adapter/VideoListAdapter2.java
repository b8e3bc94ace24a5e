package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.ImageUtil;

/**
 * setImageCache must be called before the first getView, because getView uses imageCache on every
 * bind. PosterLoadCallback reads listView, so setListView is needed too.
 */
public class VideoListAdapter2 extends ItemListAdapter<VideoModel$MovieDetail> {

    public static final String TAG = VideoListAdapter2.class.getSimpleName();
    ListView listView;
    private BaseCallback imageCache;

    public VideoListAdapter2(Context context) {
        super(context);
    }


    public final void setListView(ListView list) {
        this.listView = list;
    }

    public final void setImageCache(BaseCallback manager) {
        this.imageCache = manager;
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        VideoViewHolder2 b;

        if (v == null) {
            v = inflater.inflate(R.layout.vidonme_listitem_video, null);
            b = new VideoViewHolder2(this);
            b.posterView = (ImageView) v
                    .findViewById(R.id.poster_iv_id);
            b.infoButton = (ImageButton) v
                    .findViewById(R.id.info_iv_id);
            b.nameView = (TextView) v.findViewById(R.id.video_name_tv_id);
            v.setTag(b);
        } else {
            b = (VideoViewHolder2) v.getTag();
        }

        VideoModel$MovieDetail detail = items.get(position);
        b.nameView.setText(detail.title);

        String posterUrl = detail.path;
        String filename = detail.thumbnail;

        // Clears the poster first so a recycled row does not show the previous item's image while
        // this one loads.
        b.posterView.setImageBitmap(null);
        // The URL tag lets the load callback find this row with findViewWithTag. A recycled row
        // gets the new URL, so a result for the old URL no longer matches.
        b.posterView.setTag(posterUrl);

        // The cache is keyed by the filename field, but a miss is loaded from posterUrl.
        Picture pic = new Picture("vidonme_video", filename, -1);

        if (imageCache.isCached(pic)) {
            Bitmap bmp = imageCache.onBitmap(pic);
            if (bmp != null) {
                Drawable drawable = ImageUtil.toDrawable(bmp, context,
                        R.drawable.v_default_height);
                b.posterView.setImageDrawable(drawable);
            }

        } else {
            // On a miss, the callback gets the bitmap through onBitmapLoaded, tagged for matching
            // against the row.
            PosterLoadCallback callback = new PosterLoadCallback(this, b);
            imageCache.onImageError(callback, pic, context,
                    "vidonme_video", posterUrl);
        }

        // A new listener on every bind captures this item and position, because the row may later
        // be reused for another item.
        b.infoButton.setOnClickListener(new VideoItemClickListener2(this,
                detail, position));

        return v;
    }

}
