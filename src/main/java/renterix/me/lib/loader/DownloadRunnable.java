package renterix.me.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.DiskCache;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.Logger;

final class DownloadRunnable implements Runnable {

	final DownloadThread thread;

	final Artwork item;
	final ErrorCallback callback;

	final LoadCallback listener;
	final Context context;

	final BitmapCallback view;

	final String tag;
	final String key;

	DownloadRunnable(DownloadThread thread, Artwork source, LoadCallback target, ErrorCallback callback, Context context, String tag, BitmapCallback view, String searchKey) {

		this.thread = thread;

		this.item = source;

		this.listener = target;
		this.callback = callback;

		this.tag = tag;
		this.context = context;

		this.view = view;
		this.key = searchKey;

	}

	@Override
	public final void run() {

		Bitmap bitmapLoader = null;

		// A null item delivers nothing.
		if (item != null) {

			// Sources are tried cheapest first: memory, the per-artwork file, the high-priority
			// cache, then the network. The network is used only when all three miss.
			if (MemCacheThread.isCached(item)) {

				Logger.log("DownloadThread", "mem");

				bitmapLoader = MemCacheThread.getFromCache(item);

			}

			else if (DiskCacheThread.hasDiskFile(item)) {

				Logger.log("DownloadThread", "disk");

				bitmapLoader = DiskCacheThread.loadBitmap(item);

			}

			else if (DiskCacheThread.isInHighPriorityCache(item)) {

				Logger.log("DownloadThread", "disk hp");

				DiskCache diskCache = DiskCache.getInstance();

				final String theUrl = item.picPath();

				if (diskCache != null && !TextUtils.isEmpty(theUrl)) {
					// Checked again here because an entry can go between the earlier check and
					// this read.
					if (diskCache.contains(HashUtil.hash(theUrl))) {

						bitmapLoader = diskCache.get(HashUtil.hash(theUrl));

					}
				}

			}

			else {

				bitmapLoader = BaseLoader.loadFromRemote(item, context, tag, true);

			}

			// Delivered even when null, so the target is told of a failed load.
			BaseLoader.deliver(listener, view, bitmapLoader, key);

		}
	}

}
