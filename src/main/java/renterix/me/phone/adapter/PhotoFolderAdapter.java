/*
 * Builds grid cells for photo folders, each with a thumbnail and the folder label. Each cell first
 * shows the default_image resource, then a cached thumbnail if the loader has one. Otherwise it
 * hands a PhotoFolderThumbnailCallback to the loader, and that callback finds the cell in gridView
 * through the image tag set to the folder path. Without a loader the placeholder stays.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.BaseCallback;

public final class PhotoFolderAdapter extends ItemListAdapter<Source> {

    public PhotoFolderAdapter(Context context, GridView gridView) {
        super(context);
        this.gridView = gridView;
    }

    private BaseCallback thumbnailLoader;
    GridView gridView;

    public final void setThumbnailLoader(BaseCallback thumbnailLoader) {
        this.thumbnailLoader = thumbnailLoader;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoFolderHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_photo, null);
            holder = new PhotoFolderHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.photo_iv);
            holder.name = (TextView) convertView
                    .findViewById(R.id.photo_folder_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (PhotoFolderHolder) convertView.getTag();
        }
        Source source = items.get(position);

        holder.image.setImageBitmap(null);

        String path = source.getPath();
        // Must be set before the loader is called, because the callback locates this view by the
        // same path.
        holder.image.setTag(path);
        Resources res = context.getResources();
        Bitmap defaultThumbnail = BitmapFactory.decodeResource(res,
                R.drawable.default_image);
        holder.image.setImageBitmap(defaultThumbnail);
        if (thumbnailLoader != null && thumbnailLoader.isCached(source)) {
            Bitmap bitmap = thumbnailLoader.onBitmap(source);
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            }
        } else if (thumbnailLoader != null) {
            // Uncached folders go to the loader's onImageError with the folder path as key. The
            // callback is not bound to this cell, so the result goes to whatever cell holds the
            // path when it arrives.
            thumbnailLoader.onImageError(new PhotoFolderThumbnailCallback(this),
                    source, context, source.picType(), path);
        }
        holder.name.setText(source.getLabel());
        return convertView;
    }
}
