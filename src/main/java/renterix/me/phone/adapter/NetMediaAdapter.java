/*
 * Builds list rows for network video files, each with a title, a location line and a poster. A row
 * keeps its NetMediaHolder in the view tag for reuse. The poster ImageView is tagged with the file
 * path so NetMediaThumbnailCallback can find it later in listView. setListView and
 * setThumbnailLoader must both be called before rows are drawn, since uncached posters are sent to
 * the loader and its results are routed through listView.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.ImageUtil;

public class NetMediaAdapter extends ItemListAdapter<VideoFile> {
    public static final String tag = NetMediaAdapter.class.getSimpleName();
    private BaseCallback thumbnailLoader;
    ListView listView;

    public NetMediaAdapter(Context context) {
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
        NetMediaHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.netmedia_item, null);
            holder = new NetMediaHolder(this);
            holder.poster = (ImageView) view.findViewById(R.id.poster_iv_id);
            holder.name = (TextView) view.findViewById(R.id.netmedia_name_tv_id);
            holder.runtime = (TextView) view.findViewById(R.id.runtime);
            holder.path = (TextView) view.findViewById(R.id.netmedia_path_tv_id);
            // Runtime is never shown for network files, so it is hidden once when the row is
            // created.
            holder.runtime.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (NetMediaHolder) view.getTag();
        }
        VideoFile file = items.get(position);
        holder.name.setText(file.getTitle());
        String path = file.getPath();
        String pathName=file.getUrl();
        // Clears the recycled row's old poster so it does not linger while the new one loads.
        holder.poster.setImageBitmap(null);
        holder.poster.setTag(path); // 标签tag填充为缩略图的url
        String protocol = file.getProtocol();
        if("ftp".equals(protocol)){
            Uri uri = Uri.parse(path);
            String host = uri.getHost();
            holder.path.setText("ftp://"+host+pathName);
            holder.path.setVisibility(View.VISIBLE);
        }else if("smb".equals(protocol)){
            Uri uri = Uri.parse(path);
            String host = uri.getHost();
            holder.path.setText("smb://"+host+pathName);
            holder.path.setVisibility(View.VISIBLE);

        }else if("Other".equals(protocol)){
            holder.path.setVisibility(View.GONE);
        }else if("upnp".equals(protocol)){
            holder.path.setVisibility(View.VISIBLE);
            holder.path.setText(path);
        }else if("RenteRixMe".equals(protocol)){
            holder.path.setVisibility(View.VISIBLE);
            holder.path.setText(pathName);
        }

        

        if (thumbnailLoader !=null&&thumbnailLoader.isCached(file)) { // 图片已经缓存, 使用缓存
            Bitmap bitmap = thumbnailLoader.onBitmap(file);
            if (bitmap != null) {
                Drawable drawable =ImageUtil.toDrawable(bitmap, context, R.drawable.thumbnail_bg);
                holder.poster.setImageDrawable(drawable);
            }
        } else {
            // The callback is built per row, but its result is applied only if a view still
            // carries path as its tag.
            thumbnailLoader.onImageLoad(new NetMediaThumbnailCallback(this, holder), file, context, file.picType(), path);
        }
        return view;
    }


}
