/*
 * Packages a bitmap, its key and the BitmapCallback that wants them, so the delivery can be posted
 * as a Runnable. Running it calls onLoaded with the bitmap and key.
 */
package renterix.me.phone.browse;

import android.graphics.Bitmap;

import renterix.me.lib.loader.BitmapCallback;

final class DeliverBitmapRunnable implements Runnable {

    final AbstractController owner;
    final BitmapCallback callback;
    final Bitmap bitmap;
    final String key;

    DeliverBitmapRunnable(AbstractController owner, BitmapCallback callback, Bitmap bitmap, String key) {
        this.owner = owner;
        this.callback = callback;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public void run() {
        callback.onLoaded(bitmap, key);
    }
}
