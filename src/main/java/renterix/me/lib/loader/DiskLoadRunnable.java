package renterix.me.lib.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.ImageCache;

final class DiskLoadRunnable implements Runnable {

	final DiskCacheThread cache;
	final BitmapCallback view;

	final Artwork item;
	final Callback<Bitmap> listener;

	final LoadCallback target;

	final String tag;

	DiskLoadRunnable(DiskCacheThread diskCacheThread, Artwork source, Callback<Bitmap> listener, LoadCallback target, BitmapCallback view, String tag) {

		this.cache = diskCacheThread;
		this.item = source;
		this.listener = listener;

		this.target = target;

		this.view = view;
		this.tag = tag;

	}

	@Override
	public final void run() {

		Bitmap bm = null;

		try {

			if (item != null) {

				File imgFile = ImageCache.getSubDir(ImageCache.getCacheSubfolder(item), item.picUrl());
				if (imgFile.exists()) {
					bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

					// A file that cannot be decoded is deleted, so later hasDiskFile() checks miss
					// it.
					if (bm == null) {
						imgFile.delete();
						listener.value = null;
					} else {
						// Only a decoded bitmap is delivered. A missing file leaves the listener
						// untouched and delivers nothing.
						MemCacheThread.putInCache(item, bm);
						listener.value = bm;
						BaseLoader.deliver(target, view, bm, tag);
					}
				}
			}
		} catch (OutOfMemoryError error) {

			// The error is swallowed and nothing is delivered.
			Runtime.getRuntime().gc();

		}
	}

}
