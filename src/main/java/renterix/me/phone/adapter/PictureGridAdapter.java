/*
 * Binds picture grid cells. Position 0 is a fixed back cell, and every other position shows a
 * PictureItem's thumbnail and server id. A cell first shows a placeholder bitmap, then either the
 * cached bitmap or, on a miss, asks the cache to load the image with a PictureLoadCallback. The
 * image view is tagged with the file path so the callback can later find the cell in gridView;
 * setImageCache must be called before the first bind.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.ImageUtil;

public final class PictureGridAdapter extends ItemListAdapter<PictureItem> {

    GridView gridView;

    private BaseCallback imageCache;

    public PictureGridAdapter(Context ctx, GridView gridView) {
        super(ctx);
        this.gridView = gridView;
    }

    public final void setImageCache(BaseCallback picManager) {
        this.imageCache = picManager;
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        PictureViewHolder c = null;

        if (v == null) {
            v = inflater.inflate(R.layout.griditem_picture, null);
            c = new PictureViewHolder(this);
            c.imageView = (ImageView) v.findViewById(R.id.picture_iv);
            c.nameView = (TextView) v.findViewById(R.id.picture_name_tv);

            v.setTag(c);
        } else {
            c = (PictureViewHolder) v.getTag();
        }

        PictureItem file = getItems().get(position);

        // Reset picture
        c.imageView.setImageBitmap(null);

        // Position 0 shows only the back background with the name hidden; the item stored at that
        // index is not displayed.
        if (position != 0) {
            String filename = file.getPath();
            // If the cell is recycled before the load finishes, this tag is replaced, and the late
            // bitmap then finds no view to land on.
            c.imageView.setTag(filename);

            try {
                // The placeholder is decoded again on every bind.
                Bitmap bmp = ImageUtil.loadResource(context, R.drawable.default_image);
                c.imageView.setImageBitmap(bmp);
            } catch (OutOfMemoryError err) {
                // go on without the placeholder image
            }

            // Made visible again because a recycled cell may come from position 0, which hides the
            // name.
            c.nameView.setVisibility(View.VISIBLE);

            if (file.isDirectory()) {
                c.imageView.setBackgroundResource(R.drawable.photo_bg);
            } else {
                c.imageView.setBackgroundResource(R.drawable.picture_bg);
            }

            if (imageCache.isCached(file)) {
                Bitmap bmp = imageCache.onBitmap(file);
                if (bmp != null) {
                    c.imageView.setImageBitmap(bmp);
                }

            } else {
                PictureLoadCallback callback = new PictureLoadCallback(this);
                String picType = file.picType();
                // On a miss, the loaded bitmap comes back through PictureLoadCallback.onLoaded,
                // which looks the cell up by the tag set above.
                imageCache.onImageError(callback, file, context, picType, filename);
            }

            c.nameView.setText(file.getServerId());
        } else {
            c.imageView.setBackgroundResource(R.drawable.picture_back);
            c.nameView.setVisibility(View.INVISIBLE);
        }

        return v;
    }

}
