package renterix.me.lib.loader;

import android.graphics.Bitmap;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.util.DiskCache;
import renterix.me.lib.util.HashUtil;

final class MemoryLoadRunnable implements Runnable {

	final DiskCacheThread cache;

	final Artwork item;
	final BitmapCallback view;

	final LoadCallback listener;

	final String tag;

	MemoryLoadRunnable(DiskCacheThread diskCacheThread, Artwork source, LoadCallback listener, BitmapCallback view,
			String tag) {

		this.cache = diskCacheThread;
		this.item = source;

		this.listener = listener;
		this.view = view;
		this.tag = tag;

	}

	@Override
	public final void run() {

		DiskCache diskCache = DiskCache.getInstance();

		Bitmap bitmap = null;

		// isInHighPriorityCache() also requires a non-empty URL before the hash is taken.
		if (diskCache != null && item !=null && DiskCacheThread.isInHighPriorityCache(item))
		{
			bitmap = diskCache.get(HashUtil.hash(item.picPath()));
		}

		// Always delivers, with null on a miss, so the target hears of misses too.
		BaseLoader.deliver(listener, view, bitmap, tag);
	}

}
