/*
 * Decodes pictures in two passes: a bounds pass yields a Rect of the picture's size, then a pixel
 * pass uses an inSampleSize chosen by sampleOptions from that Rect and a target size. The
 * byte-array methods reuse the same array for both passes; the stream methods need a second
 * stream, since the bounds pass consumes the first. decodeFile runs both passes on a path with the
 * display size as target and then rotates the result by its EXIF orientation. The Context is only
 * used for display metrics.
 */
package renterix.me.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures at a reduced size: first the bounds, then the pixels sampled down by a power of
 * two so that the result still covers the requested size.
 */
public final class ThumbnailDecoder {

    private final Context context;

    public ThumbnailDecoder(Context context) {
        this.context = context;
    }

    public Rect decodeBounds(byte[] data) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Data that can't be decoded leaves outWidth and outHeight at -1; sampleOptions then keeps
        // the sample at 1.
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }

    /**
     * Reads the stream to its end; decode from a fresh stream afterwards.
     */
    public Rect decodeBounds(InputStream in) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeStream(in, null, options);
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }

    public Bitmap decodeSampled(byte[] data, Rect bounds, int width, int height) {
        // decodeByteArray returns null when the data can't be decoded.
        return BitmapFactory.decodeByteArray(data, 0, data.length, sampleOptions(bounds, width, height));
    }

    public Bitmap decodeSampled(InputStream in, Rect bounds, int width, int height) {
        return BitmapFactory.decodeStream(in, null, sampleOptions(bounds, width, height));
    }

    /**
     * The file sampled toward the screen size, turned upright.
     */
    public Bitmap decodeFile(String path) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeFile(path, options);
        // The target is the full display in pixels, so a picture is sampled until one more halving
        // would take it below the screen size.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect bounds = new Rect(0, 0, options.outWidth, options.outHeight);
        // The file is opened twice, once for bounds and once for pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(path, sampleOptions(bounds, metrics.widthPixels, metrics.heightPixels));
        return fixOrientation(bitmap, path);
    }

    /**
     * Rotates the bitmap by the EXIF orientation of the file it came from. Without EXIF data, or
     * for a null bitmap, it is returned as it is.
     */
    public Bitmap fixOrientation(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            // ExifInterface reads the file; an unreadable file ends in the catch with no rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; any other tag value, mirrored ones
            // included, gives 0.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotated copy is a new bitmap; the original passed in is left as it is for the
        // caller.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static BitmapFactory.Options boundsOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    /**
     * E.g. 4000x3000 toward 1000x700 samples by 4, giving 1000x750.
     */
    private static BitmapFactory.Options sampleOptions(Rect bounds, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // A null bounds or a non-positive target keeps the sample at 1, the full size.
        if (bounds != null && width > 0 && height > 0) {
            // Halving goes on only while both sides would still reach the target: 4000/2=2000 and
            // 3000/2=1500 pass, 4000/4=1000 and 3000/4=750 pass, 4000/8=500 fails, so the sample
            // stays 4.
            while (bounds.width() / (sample * 2) >= width && bounds.height() / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        return options;
    }
}
