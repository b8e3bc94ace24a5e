/*
 * Builds grid cells for pictures, each a single image that starts with the default_image
 * placeholder. The placeholder is then replaced by the thumbnail, either taken from the loader's
 * cache or delivered to PictureThumbnailCallback, which finds the cell in gridView by its path
 * tag. setThumbnailLoader must be called before the grid draws, because every cell queries the
 * loader.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.ImageUtil;

public final class PictureAdapter extends ItemListAdapter<PictureItem> {

    public PictureAdapter(Context context, GridView gridView) {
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
        PictureHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_picture, null);
            holder = new PictureHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.picture_iv);
            convertView.setTag(holder);
        } else {
            holder = (PictureHolder) convertView.getTag();
        }
        PictureItem picture = (PictureItem) this.getItems().get(position);
         holder.image.setImageBitmap(null);
        String path =picture.getPath();
        holder.image.setTag(path);
        // If decoding the placeholder runs out of memory, the error is swallowed and the cell
        // stays empty until a thumbnail arrives.
        try {
            Bitmap bitmap = ImageUtil.loadResource(context,R.drawable.default_image);
            holder.image.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {

        }
        if (thumbnailLoader.isCached(picture)) {
            Bitmap bitmap = thumbnailLoader.onBitmap(picture);
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            }
        } else {
            // The callback finds the cell by path tag, so the key passed here must match the tag
            // set above.
            thumbnailLoader.onImageError(new PictureThumbnailCallback(this), picture,
                    context, picture.picType(), path);
        }
        return convertView;
    }

}
