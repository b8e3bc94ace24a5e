/*
 * Receives a loaded bitmap, together with the tag it was requested under.
 */
package renterix.me.lib.loader;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onLoaded(Bitmap bitmap, String tag);
}
