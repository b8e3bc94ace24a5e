/*
 * Builds playlist rows with a thumbnail, a runtime and, where the group changes, a section title.
 * Entries are grouped by their mainMovie flag, and a title appears wherever the flag differs from
 * the entry above. Thumbnails come from the loader's cache or through PlaylistThumbnailCallback,
 * which finds the row in listView by its file tag. The base class's selected positions decide
 * whether the thumbnail background is drawn selected. setThumbnailLoader must be called before
 * rows are drawn.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.FormatUtils;

public class PlaylistAdapter extends ItemListAdapter<VidOnMeMode$Playlist> {

    private static final String tag = PlaylistAdapter.class.getSimpleName();
    private BaseCallback thumbnailLoader;

    ListView listView;

    public PlaylistAdapter(Context context, ListView playlistView) {
        super(context);
        this.listView = playlistView;
    }

    public final void setThumbnailLoader(BaseCallback thumbnailLoader) {
        this.thumbnailLoader = thumbnailLoader;
    }

    @Override
    public View getView(int position, View view, ViewGroup patent) {

        PlaylistHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.playlist_item,
                    null);
            holder = new PlaylistHolder(this);
            holder.title = (TextView) view.findViewById(R.id.playlist_item_title);
            holder.thumbnail = (ImageView) view.findViewById(R.id.playlist_item_thumbnail_id);
            holder.thumbnailBg = (ImageView) view.findViewById(R.id.playlist_item_thumbnail_bg_id);
            holder.runtime = (TextView) view.findViewById(R.id.playlist_item_runtime);
            view.setTag(holder);
        } else {
            holder = (PlaylistHolder) view.getTag();
        }

        VidOnMeMode$Playlist video = items.get(position);
        // Always 0, so every entry's picture key names the first image of its file.
        int imageIndex = 0;
        int runtime = video.runtime;
        String file = video.file;
        holder.thumbnail.setTag(file);
        Logger.log(tag, "file" + file);
        boolean lastPlayMovie = video.mainMovie;
        // Position 0 compares against false. Flags [true, true, false] show the main-movie title
        // at 0 and the other title at 2, while [false, true] show only the main-movie title at 1.
        boolean previousPlayMovie = position - 1 >= 0 ? items.get(
                position - 1).mainMovie : false;
        if (previousPlayMovie != lastPlayMovie) { //判断是电影还是剧集
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(lastPlayMovie ? R.string.main_movie
                    : R.string.other_title);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        

        holder.thumbnail.setImageBitmap(null);
        // runtime is scaled by 1000 before formatting, e.g. 5400 becomes 5400000.
        holder.runtime.setText(FormatUtils.formatDuration(runtime * 1000));
        Picture thumbnail = new Picture("vidonme_playlist", file, imageIndex);
        if (thumbnailLoader.isCached(thumbnail)){
            Bitmap bitmap=thumbnailLoader.onBitmap(thumbnail);
            holder.thumbnail.setImageBitmap(bitmap);
        }else{
            thumbnailLoader.onImageError(new PlaylistThumbnailCallback(this), thumbnail,
                    this.context, "vidonme_playlist", file);
        }
        // A change made through selectPosition shows only after notifyDataSetChanged redraws the
        // rows.
        if (selectedPositions.contains(position)) {
            Logger.log(tag,"position"+position);
            holder.thumbnailBg.setSelected(true);
        } else {
            holder.thumbnailBg.setSelected(false);
        }
        return view;
    }
}
