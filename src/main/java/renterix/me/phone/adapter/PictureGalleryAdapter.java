/*
 * Supplies full-screen picture pages to a GalleryViewPager, building one FileImageView per page
 * from the picture list, the thumbnail controller, the image cache and the click callback.
 * setImageCache and setViewCallback must be called before pages are created, because their current
 * values are handed to each new page. Whenever the primary page changes, its gallery image is
 * written into the pager's galleryImage field.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.phone.browse.ThumbnailController;
import renterix.me.phone.view.FileImageView;
import renterix.me.phone.view.GalleryViewPager;
import renterix.me.phone.view.SimpleCallback;

public final class PictureGalleryAdapter extends BasePagerAdapter<PictureItem> {

    private ThumbnailController dataSource;
    protected SimpleCallback viewCallback;

    private BaseCallback imageCache;

    public PictureGalleryAdapter(Context context, List<PictureItem> items, ThumbnailController dataSource) {
        super(context, items);
        this.dataSource = dataSource;
    }

    public final void setImageCache(BaseCallback picManager) {
        this.imageCache = picManager;
    }

    public final void setViewCallback(SimpleCallback callback) {
        this.viewCallback = callback;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all live
        // pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FileImageView view = new FileImageView(context, dataSource);
        view.setTag(Integer.valueOf(position));
        view.setManager(imageCache);
        view.setClickListener(viewCallback);

        PictureItem item = items.get(position);
        item.setHeight(position);
        view.setPicture(item);
        String picType = item.picType();
        view.onImageDownloaded(item, picType);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // The view is added at index 0 of the container and is also returned as the page key that
        // isViewFromObject compares against.
        container.addView(view,0);

        return view;
    }

    @Override
    public final void setPrimaryItem(final ViewGroup container, int position, Object object) {
        // The container must be a GalleryViewPager and the page object a FileImageView, or the
        // casts throw.
        if (container != null && object != null) {
            ((GalleryViewPager) container).galleryImage = ((FileImageView) object).getGalleryImage();
        }
    }

}
