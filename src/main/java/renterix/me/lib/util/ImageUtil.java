/*
 * Loads bitmaps from resources and wraps a bitmap as a drawable sized like a placeholder resource.
 * toDrawable reads only the placeholder's dimensions, scales the bitmap to them and wraps it with
 * the app's Resources so it takes the screen density.
 */
package renterix.me.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps from drawable resources, and posters fitted to the size of a placeholder image.
 */
public final class ImageUtil {

    public static Bitmap loadResource(Context context, int resId) {
        // BitmapFactory returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Scales the bitmap to the size the image resource sizeResId has on this screen, so a loaded
     * poster takes the place of its placeholder exactly. A resource with no bitmap size leaves the
     * bitmap as it is.
     */
    public static Drawable toDrawable(Bitmap bitmap, Context context, int sizeResId) {
        Resources res = context.getResources();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are allocated
        // and no bitmap is returned.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, sizeResId, bounds);
        // When the size can't be read the dimensions are not positive, so the bitmap is wrapped
        // unscaled.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bounds.outWidth, bounds.outHeight, true);
        }
        return new BitmapDrawable(res, bitmap);
    }
}
