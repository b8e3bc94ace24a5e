package renterix.me.lib.loader;

import android.content.Context;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.util.Logger;

/**
 * Asynchronous worker that loads an artwork's thumbnail from the memory
 * cache, the disk cache or the network.
 */
final class ThumbnailTask implements Runnable {
    final Artwork item;
    final BitmapCallback request;
    final String key;
    final BaseLoader owner;
    final Context context;
    final String type;

    ThumbnailTask(BaseLoader owner, Artwork item,
	   BitmapCallback request, Context context, String key, String type) {
	this.owner = owner;
	this.item = item;
	this.request = request;
	this.context = context;
	this.key = key;
	this.type = type;
    }

    @Override
    public final void run() {
	// Items without a picture URL are skipped: no loader is called, so this task never answers the
	// request for them.
	if (item.picUrl() != null) {
	    // Sources are tried cheapest first: memory, then disk, then network. Exactly one loader
	    // runs for each item with a URL.
	    if (MemCacheThread.isCached(item)) {
		Logger.log(BaseLoader.TAG, "getthumbFromMem" + item.picPath());
		// The item is currently in the memory cache, fetch this now
		owner.loadFromMemCache(request, item, context, key, type);
	    } else if (DiskCacheThread.hasDiskFile(item)) {
		Logger.log(BaseLoader.TAG, "getThumbFromDisk" + item.picPath());
		// The file exists in the disk cache, fetch this now
		owner.loadFromDisk(request, item, context, key, type);
	    } else {
		Logger.log(BaseLoader.TAG, "getThumbFromNetwork" + item.picPath());
		// Not cached yet, so fetch it from the network
		owner.loadFromDownloader(request, item, context, key, type);
	    }
	}
    }
}
