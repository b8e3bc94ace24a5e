/*
 * Writes one bitmap into the high priority disk cache under the hash of the artwork's picPath; it
 * runs on DiskCacheThread's pool.
 */
package renterix.me.lib.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.util.DiskCache;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.MediaFiles;

final class SaveBitmapRunnable implements Runnable {

	final DiskCacheThread cache;

	final Artwork item;
	final Bitmap bitmap;

	SaveBitmapRunnable(DiskCacheThread cache, final Artwork source, Bitmap bitmap) {

		this.cache = cache;

		this.item = source;
		this.bitmap = bitmap;

	}

	@Override
	public final void run() {

		if (item != null && !TextUtils.isEmpty(item.picPath()) && DiskCache.getInstance() != null) {
			// Only an extension of exactly "jpg" sets the flag; "jpeg" or "JPG" leave it false.
			Boolean isJpeg = MediaFiles.getFileExtension(item.picPath()).equals("jpg");
			DiskCache.getInstance().put(HashUtil.hash(item.picPath()), bitmap, isJpeg);
		}

	}

}
