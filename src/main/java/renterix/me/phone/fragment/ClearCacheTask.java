package renterix.me.phone.fragment;

import renterix.me.lib.loader.DataLoader;
import renterix.me.lib.util.CacheManager;
import renterix.me.lib.util.ImageCache;
import renterix.me.lib.util.StorageUtil;

/**
 * Runs off the main thread. It posts 1 to the fragment's handler after clearing, or 0 when storage
 * is unavailable.
 */
final class ClearCacheTask implements Runnable {

	final SettingFragment fragment;

	ClearCacheTask(SettingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		if (StorageUtil.isSdcardMounted()) {
			DataLoader dataLoader = DataLoader.getInstance();
			// The five directories are cleared only if DataLoader has an instance. CacheManager is
			// cleared independently of that.
			if (dataLoader != null) {
				ImageCache.clearDir("/thumbnail_cache");
				ImageCache.clearDir("/poster_cache");
				ImageCache.clearDir("/pic_cache");
				ImageCache.clearDir("/pic_hd_server_cache");
				ImageCache.clearDir("/screenshot");
			}
			
			CacheManager cacheManager = CacheManager.getInstance();
			if (cacheManager != null) {
				cacheManager.clear();
			}
			if (fragment.handler != null) {
				// The result is posted three seconds after clearing finishes, so the waiting
				// dialog stays up at least that long.
				fragment.handler.sendEmptyMessageDelayed(1, 3000);
			}
		}else {
			if (fragment.handler != null) {
				fragment.handler.sendEmptyMessageDelayed(0, 3000);
			}
		}

	}
}
