/*
 * Shows TV shows as rows with a poster, a title and an info button. Posters go through the
 * BaseCallback set by setImageCache: a cached bitmap is shown at once, and otherwise a load starts
 * whose TvShowPosterCallback finds the poster view through the ListView set by setListView. The
 * poster URL string is the view tag that links a finished load to its row. Both setters must be
 * called before the first getView, since getView uses the cache without a null check.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

/*
* the renterix video adapter
*/
public class TvShowAdapter extends ItemListAdapter<VideoModel$TVShowDetail> {

    public static final String TAG = TvShowAdapter.class.getSimpleName();
    ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    // the image cache instance
    private renterix.me.lib.repository.callback.BaseCallback imageCache;

    public void setImageCache(renterix.me.lib.repository.callback.BaseCallback cache) {
        this.imageCache = cache;
    }

    public TvShowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TvShowViewHolder holder;

        if (view == null) {
            view = this.inflater.inflate(R.layout.vidonme_listitem_video, null);
            holder = new TvShowViewHolder(this);
            holder.posterView = (ImageView) view.findViewById(R.id.poster_iv_id);
            holder.infoButton = (ImageButton) view.findViewById(R.id.info_iv_id);
            holder.titleView = (TextView) view.findViewById(R.id.video_name_tv_id);
            view.setTag(holder);
        } else {
            holder = (TvShowViewHolder) view.getTag();
        }
        // bind value
        VideoModel$TVShowDetail item = this.items.get(position);

        String tvShowName = item.F;
        holder.titleView.setText(tvShowName);

        // get poster url
        String tvPoster = item.d;
        // The bitmap is cleared and the view re-tagged before any load, so a reused row does not
        // show an older poster. A late callback for the old URL then finds no view with that tag.
        holder.posterView.setImageBitmap(null);
        holder.posterView.setTag(tvPoster);
        renterix.me.lib.model.Picture picture = new renterix.me.lib.model.Picture("vidonme_video",
                tvPoster, -1);

        // An empty poster string starts no load, and the view stays blank. A cached bitmap that
        // comes back null also leaves it blank.
        if (this.imageCache.isCached(picture)
                && !TextUtils.isEmpty(tvPoster)) {
            Bitmap poster = this.imageCache.onBitmap(picture);
            if (poster != null) {
                Drawable result = renterix.me.lib.util.ImageUtil.toDrawable(poster, context, R.drawable.v_default_height);
                holder.posterView.setImageDrawable(result);
            }
        } else if (!TextUtils.isEmpty(tvPoster)) {
            // The holder is passed along, but the callback looks the view up by tag rather than
            // through the holder.
            this.imageCache.onImageLoad(new TvShowPosterCallback(this, holder), picture, context,
                    "vidonme_video", tvPoster);
        }
        // A new listener each bind ties the reused button to the show now in the row.
        holder.infoButton.setOnClickListener(new TvShowInfoClickListener(this, item));

        return view;
    }
}
