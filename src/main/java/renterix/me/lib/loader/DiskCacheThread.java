/*
 * Keeps one loader thread whose handler runs DiskLoadRunnable and MemoryLoadRunnable jobs, while
 * bitmap writes go to a separate three-thread pool so saves do not queue behind loads. The static
 * helpers build the cache file path from the artwork's cache subfolder and picUrl. A bitmap
 * decoded from that file is also put into the memory cache.
 */
package renterix.me.lib.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.DiskCache;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.ImageCache;

/**
 * Background thread that reads bitmaps from the disk caches and saves them
 * to the high priority disk cache.
 */
public final class DiskCacheThread extends LoaderThread {

	protected static DiskCacheThread instance;
	private ExecutorService executor;

	protected DiskCacheThread() {
		super("DiskCacheThread");
		// Saves run on this pool, up to three at a time, independent of the handler thread.
		executor = Executors.newFixedThreadPool(3);
	}

	public static DiskCacheThread getInstance() {
		if (instance == null) {
			instance = new DiskCacheThread();
			instance.start();
			waitUntilReady(instance);
		}
		return instance;
	}

	public static void shutdown() {
		synchronized (DiskCacheThread.class) {
			if (instance != null) {
				// Quitting the looper ends the thread's loop; clearing instance makes the next
				// getInstance create and start a new thread.
				instance.handler.getLooper().quit();
				instance = null;
			}
		}

	}

	/** 从本地缓存中加载数据 */
	public static Bitmap loadBitmap(Artwork source) {
		File imgFile = ImageCache.getSubDir(ImageCache.getCacheSubfolder(source), source.picUrl());

		Bitmap bm = null;
		if (imgFile.exists()) {
			try {
				bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				// A file that exists but does not decode is deleted, so hasDiskFile and later
				// loads no longer find it.
				if (bm == null) {
					imgFile.delete();
				} else {
					MemCacheThread.putInCache(source, bm);
				}
			} catch (OutOfMemoryError error) {
				// On OutOfMemoryError a collection is requested and null is returned, the same
				// result as a missing file.
				Runtime.getRuntime().gc();
				bm = null;
			}
		}

		return bm;
	}

	/** 保存数据到磁盘缓存 */
	public void saveBitmap(Artwork source, Bitmap bitmapLoader) {
		if (executor != null) {
			executor.execute(new SaveBitmapRunnable(this, source, bitmapLoader));
		}
	}

	public void postLoad(final BitmapCallback view, final Callback<Bitmap> listener, Artwork source, LoadCallback target, String searchKey) {
		handler.post(new DiskLoadRunnable(this, source, listener, target, view, searchKey));
	}

	public void postLookup(final BitmapCallback view, Artwork source, LoadCallback target, String searchKey) {
		handler.post(new MemoryLoadRunnable(this, source, target, view, searchKey));
	}

	public static boolean hasDiskFile(Artwork source) {
		File imgFile = ImageCache.getSubDir(ImageCache.getCacheSubfolder(source), source.picUrl());

		// An empty file counts as absent, so a zero-length file sends DownloadRunnable on to the
		// next source.
		if (imgFile.exists() && imgFile.length() > 0) {
			return true;
		}

		return false;
	}

	public static boolean isInHighPriorityCache(final Artwork source) {
		// A null source, an empty picPath or no DiskCache instance gives false. Otherwise the key
		// is the hash of picPath, not of picUrl as in the file-based helpers.
		return source != null && !TextUtils.isEmpty(source.picPath()) && DiskCache.getInstance() != null ? DiskCache.getInstance().contains(HashUtil.hash(source.picPath())) : false;
	}

}
