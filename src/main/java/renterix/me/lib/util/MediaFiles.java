/*
 * Helpers for media files. They classify file names by extension, find extra storage volumes,
 * extract video thumbnails and format sizes. A recursive scan saves each new media file to a
 * MovieRepository and reports each folder that holds media through an ItemCallback. Classification
 * goes through getFileExtension and four HashSets that the static block builds once from the
 * extension arrays. getStoragePaths first asks StorageManager for mounted volumes; only when that
 * yields null does it list folders through MountedVolumeFilter.
 */
package renterix.me.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.storage.StorageManager;

import cn.pellador.player.CorePlayer;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.model.Directory;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.MovieRepository;
import renterix.me.lib.task.ItemCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MediaFiles {

	public static final String TAG = MediaFiles.class.getSimpleName();

	/**
	 * Entries are lowercase and have no dot, to match getFileExtension's lowercased result. "mp2"
	 * is also in the audio list, so isAudioFile accepts it too.
	 */
	private static final String[] VIDEO_EXTENSIONS = { "mp4", "mkv", "mov", "avi", "rm", "rmvb", "3gp", "flv", "ts", "m4v", "wmv","asf", "m2ts", "vob", "3g2",
			"3gp2", "3gpp", "amv", "divx", "drc", "dv", "f4v", "gvi", "gxf", "m1v", "m2v", "m2t", "m3u8", "mp2", "mp2v", "mp4v", "mpe", "mpeg", "mpeg1",
			"mpeg2", "mpeg4", "mpg", "mpv2", "mts", "mtv", "mxf", "mxg", "nsv", "nuv", "ogm", "ogv", "ogx", "ps", "rec", "tod", "tts", "vro", "webm",
			"wm", "wtv", "xesc", "evo"};
	public static final String[] IMAGE_EXTENSIONS = { "png", "bmp", "jpg", "tiff", "tif", "gif", "tga" };
	public static final String[] SUBTITLE_EXTENSIONS = { "utf", "utf8", "utf-8", "sub", "srt", "smi", "rt", "txt","ssa", "text", "aqt", "jss",
			"ass", "idx", "ifo" };
	private static final String[] AUDIO_EXTENSIONS = { "3ga", "a52", "aac", "ac3", "adt", "adts", "aif", "aifc", "aiff", "amr", "aob", "ape",
			"awb", "caf", "dts", "flac", "it", "m4a", "m4p", "mid", "mka", "mlp", "mod", "mpa", "mp1", "mp2", "mp3", "mpc", "mpga", "oga", "ogg", "oma",
			"opus", "ra", "ram", "rmi", "s3m", "spx", "tta", "voc", "vqf", "w64", "wav", "wma", "wv", "xa", "xm" };

	/**
	 * Parallel to CHARSET_NAMES: each array holds 24 entries, and the label at an index describes
	 * the charset name at the same index, so the two must be edited together.
	 */
	public static final String[] CHARSET_DISPLAY_NAMES = {
			"Default (UTF-8)", "Arabic (ISO)", "Arabic (Windows)", "Baltic (ISO)", "Baltic (Windows)", "Central Europe (ISO)",
			"Central Europe (Windows)", "Chinese Simplified (GBK)", "Chinese Traditional (Big5)", "Cyrillic (ISO)", "Cyrillic (Windows)",
			"Greek (ISO)", "Greek (Windows)", "Hebrew (ISO)", "Hebrew (Windows)", "Hong Kong (Big5-HKSCS)", "Japanese (Shift-JIS)",
			"Korean", "South Europe (ISO)", "Thai (Windows)", "Turkish (ISO)", "Turkish (Windows)", "Vietnamesse (Windows)",
			"Western Europe (ISO)"
	};
	public static final String[] CHARSET_NAMES = {
			"UTF-8", "ISO-8859-6", "CP1256", "ISO-8859-4", "CP1257", "ISO-8859-2", "CP1250", "GBK", "BIG5",
			"ISO-8859-5", "CP1251", "ISO-8859-7", "CP1253", "ISO-8859-8", "CP1255", "BIG5-HKSCS", "SHIFT_JIS", "CP949",
			"ISO-8859-3", "CP874", "ISO-8859-9", "CP1254", "CP1258", "ISO-8859-1"
	};

	public static final int[] COLORS = {
			0xffffffff, 0xffffff00, 0xff0000ff, 0xff9fa0a0, 0xff00ff00
	};

	public static final Typeface[] TYPEFACES = {
			Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF
	};

	public static final int[] TYPEFACE_INDEXES = { 0, 1, 2, 3 };


	/**
	 * Filled once from the arrays above, so a change to an array shows up in lookups only through
	 * these sets.
	 */
	private static final HashSet<String> VIDEO_EXTENSION_SET;
	private static final HashSet<String> IMAGE_EXTENSION_SET;
	private static final HashSet<String> SUBTITLE_EXTENSION_SET;
	private static final HashSet<String> AUDIO_EXTENSION_SET;

	static {
		VIDEO_EXTENSION_SET = new HashSet<String>(Arrays.asList(VIDEO_EXTENSIONS));
		IMAGE_EXTENSION_SET = new HashSet<String>(Arrays.asList(IMAGE_EXTENSIONS));
		SUBTITLE_EXTENSION_SET = new HashSet<String>(Arrays.asList(SUBTITLE_EXTENSIONS));
		AUDIO_EXTENSION_SET = new HashSet<String>(Arrays.asList(AUDIO_EXTENSIONS));
	}

	/**
	 * Extracts a frame of the video at picPath() into a file named by picUrl() in the artwork's
	 * cache folder, then decodes it. Because the method is static synchronized, only one
	 * extraction runs at a time.
	 */
	public static synchronized Bitmap createThumbnail(Context mContext, Artwork artwork) {
		String videoPath = artwork.picPath();
		String fileName = artwork.picUrl();

		int time = artwork.count();
		int duration = artwork.flags();

		Bitmap bitmap = null;
		try {
			String path = ImageCache.getCacheSubfolder(artwork);
			if (path != null) {
				File parent = ImageCache.ensureDir(path, true);
				File child = new File(parent, fileName);
				// Frame time: count() when it is non-zero, else 5000, or half of flags() when
				// flags() is below 5000. For example, flags 3000 gives 1500 and flags 60000 gives
				// 5000.
				int maxDeltaTime = 5000;
				if (maxDeltaTime > duration) {
					maxDeltaTime = duration / 2;
				}
				int realTime = maxDeltaTime;
				if (time != 0) {
					realTime = time;
				}
				Logger.debug(TAG, "time" + realTime);
				// The context must be an Activity, or the cast throws an uncaught
				// ClassCastException. Output is 140x105 scaled by density, e.g. 280x210 at density
				// 2.
				float scale = DisplayUtils.getDensity((Activity) mContext);
				int core = CorePlayer.extractThumb(videoPath, child.getAbsolutePath(),
						(int) (140 * scale), (int) (105 * scale), realTime);
				Logger.debug(TAG, core + "core");
				if (core == -1) {
					return null;
				}
				bitmap = BitmapFactory.decodeFile(child.getAbsolutePath());
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {

		}
		// Reached when the cache folder path is null, or after a caught IOException or
		// OutOfMemoryError.
		return null;

	}


	/**
	 * Sizes up to 1 MiB are shown in KB with one decimal (512 gives "0.5KB", 1536 gives "1.5KB"),
	 * while 0 or less gives "0KB". Larger sizes use binary MB or GB, so 1073741824 gives "1.0GB".
	 * String.format uses the default locale, so the decimal mark may be a comma.
	 */
	public static String formatSize(long size) {
		Logger.debug(TAG, "size" + size);
		if (0 >= size) {
			return "0KB";
		} else if (size < 1024) {
			return String.format("%.1f", size / 1024.0) + "KB";
		} else if (size < 1024 * 1024) {
			return String.format("%.1f", size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%.1f", size / (1024.0 * 1024)) + "MB";
		} else {
			return String.format("%.1f", size / (1024.0 * 1024 * 1024)) + "GB";
		}
	}

	/**
	 * Returns only a base name, free of folder and extension. The extension is appended as given,
	 * so it must carry its dot, e.g. ".jpg". The plain filename is returned when folder plus name
	 * plus extension does not exist.
	 */
	public static String findAvailableName(String folder, String filename, String extension) {
		File file;

		if (!folder.endsWith("/")) folder += "/";
		String newname = filename;
		String filePath = folder + newname + extension;
		if (new File(filePath).exists()) {
			Random r = new Random();
			// append a growing random number to the name until an unused file name is found
			for (int delta = 1, i = 1; i < 1000000000; i *= 10) {
				// At i = 1, nextInt(1) is 0, so the first candidates are name-1 through name-9.
				// After that, gaps are random in 1..10, then 1..100, up to 1..10^8, over 81
				// candidates in all. If every one exists, the last one tried is returned.
				for (int j = 0; j < 9; ++j) {
					newname = filename + '-' + Integer.toString(delta);
					filePath = folder + newname + extension;
					file = new File(filePath);
					if (file.exists() == false) {
						return newname;
					}
					delta += r.nextInt(i) + 1;
				}
			}
		}
		return newname;
	}

	/**
	 * Returns mounted volumes other than the primary external storage.
	 */
	public static List<File> getStoragePaths(Activity mContext) {
		StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		List<File> paths = getMountedVolumes(primary, sm);
		if (paths == null) {
			// Fallback when reflection failed: on /storage/emulated/0 it lists /storage, excluding
			// the primary and /storage/sdcard0.
			if (primary.equals("/storage/emulated/0")) {
				List<String> exclusions = new ArrayList<String>();
				exclusions.add(primary);
				exclusions.add("/storage/sdcard0");
				paths = MediaFiles.listVolumeDirectories("/storage", exclusions, sm);
			} else {
				List<String> exclusions = new ArrayList<String>();
				exclusions.add(primary);
				int lastSlashIndex = primary.lastIndexOf("/");
				// For example, /mnt/sdcard lists the children of /mnt, but /sdcard has its slash
				// at index 0, so paths stays null.
				if (lastSlashIndex > 0) {
					paths = listVolumeDirectories(primary.substring(0, lastSlashIndex), exclusions, sm);
				}
			}
		}
		return paths;
	}

	// getVolumePaths and getVolumeState are hidden StorageManager methods, reached through reflection
	private static List<File> getMountedVolumes(String primary, StorageManager sm) {
		// Stays null only if a failure comes before the volume list is read. A failure inside the
		// loop returns the volumes added so far.
		List<File> files = null;
		try {
			Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
			Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
			getVolumeState.setAccessible(true);
			getVolumePaths.setAccessible(true);
			Object result = getVolumePaths.invoke(sm);
			files = new ArrayList<File>();
			for (int i = 0; i < ((String[]) result).length; i++) {
				String path = ((String[]) result)[i];
				String state = (String) getVolumeState.invoke(sm, path);
				// Leaves out the primary path and every volume whose state is not MEDIA_MOUNTED.
				if (!primary.equals(path) && Environment.MEDIA_MOUNTED.equals(state)) {
					files.add(new File(path));
				}
			}
			return files;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return files;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return files;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return files;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return files;
		}
	}

	/**
	 * Keeps children that the filter reports mounted and that exist, can be traversed, and are not
	 * in exclusions by exact absolute path. Returns an empty list, never null, when nothing
	 * qualifies.
	 */
	private static List<File> listVolumeDirectories(String path, List<String> exclusions, StorageManager sm) {
		File parent = new File(path);
		List<File> paths = new ArrayList<File>();
		File[] children = parent.listFiles(new MountedVolumeFilter(sm));
		if (children != null && children.length > 0) {
			for (int i = 0; i < children.length; i++) {
				File file = children[i];
				String absolutePath = file.getAbsolutePath();
				if (file.exists() && file.canExecute() && !exclusions.contains(absolutePath)) {
					paths.add(file);
				}
			}
		}
		return paths;
	}


	/**
	 * Treats source.getName() as a folder path and appends one PictureItem per image directly
	 * inside it, without recursion, to the given list, which is also returned. Nothing is added
	 * when the folder is missing or cannot be listed.
	 */
	public static List<PictureItem> collectLocalPictures(Source source, List<PictureItem> pictureItems) {
		File directory;
		String name = source.getName();
		directory = new File(name);

		if (directory.exists()) {
			File[] images = directory.listFiles(new ImageFileFilter());
			if (images == null || images.length == 0) {
				return pictureItems;
			}
			for (int i = 0; i < images.length; i++) {
				String dirPath = images[i].getAbsolutePath();
				pictureItems.add(new PictureItem(dirPath, "local_pic", null, null, images[i].getName(), dirPath));
			}
		}
		return pictureItems;
	}

	/**
	 * Depth-first walk. Sorting puts files before subfolders, so a folder's media paths are all
	 * gathered before its first subfolder. For a folder already in scannedDirectories, those paths
	 * go to repository.tagMovies; any other folder gets one saved VideoItem per media file.
	 * mIsStopped is a plain copied boolean, so only its starting value matters; stopping mid-scan
	 * works through task.isCancelled().
	 */
	public static void scanDirectory(String path, String prefix, AsyncTask<?, ?, ?> task, MovieRepository repository, ItemCallback callback,
									 List<Directory> scannedDirectories, boolean mIsStopped) {
		File dir = new File(path);
		if (!dir.exists() || !dir.canRead()) {
			return;
		}
		Directory newDirectory = null;
		File[] files = dir.listFiles(new MediaFileFilter());
		List<String> paths = new ArrayList<String>();
		if (files != null) {
			Arrays.sort(files, new FileOrderComparator());
			for (File file : files) {
				if (task.isCancelled() || (mIsStopped)) {
					return;
				}
				String filterFileName = file.getName();
				String filterPath = file.getAbsolutePath();
				// Skips names that start with a dot and any path containing /Android/data, for
				// folders as well as files.
				if (filterFileName.startsWith(".") || filterPath.contains("/Android/data")) {
					continue;
				} else {
					if (file.isDirectory()) {
						// Flushes this folder's gathered media before recursing, so the callback
						// gets a parent before its subfolders. newDirectory is null afterwards, so
						// later subfolders flush nothing.
						if (newDirectory != null) {
							if (scannedDirectories != null && scannedDirectories.contains(newDirectory)) {
								Directory directory = scannedDirectories.get(scannedDirectories.indexOf(newDirectory));
								repository.tagMovies(paths, prefix, directory.getPath());
								if (callback != null) {
									// The id carries the media count, e.g. 3 for three media
									// files.
									newDirectory.setId(paths.size());
									callback.onItem(newDirectory);
								}
								paths.clear();
								newDirectory = null;
							} else {
								if (callback != null) {
									newDirectory.setId(paths.size());
									callback.onItem(newDirectory);
									paths.clear();
									newDirectory = null;
								}
							}
						}
						scanDirectory(file.getAbsolutePath(), prefix, task, repository, callback, scannedDirectories, mIsStopped);
					} else if (file.exists() && file.canRead() && isMediaFile(filterFileName)) {
						paths.add(filterPath);
						String parent = file.getParent();
						if (newDirectory == null) {
							newDirectory = new Directory(0, parent);
						}
						// Files in folders already scanned are not saved again; they are only
						// tagged at flush time.
						if (scannedDirectories == null || !scannedDirectories.contains(newDirectory)) {
							VideoItem item = new VideoItem();
							Episode episode = new Episode();
							String title =  file.getName();
							// isMediaFile guarantees a dot after the first character, so the cut
							// is valid: "clip.mp4" gives "clip".
							item.setTitle(title.substring(0, title.lastIndexOf(".")));
							item.setTypeOrigin(0);
							CorePlayer.MeidaInfo media = new CorePlayer.MeidaInfo();
							CorePlayer.ntExtractMeidaInfo(filterPath,media);
							int videoWidth = media.videoWidth;
							int videoHeight = media.videoHeight;
							int totalTimeLong = media.duration;
							long totalFileSize = media.filesize;
							// Integer division comes before the multiply: 10,000,000 / 100,000 * 8
							// = 800. The check skips zero durations. The value is stored in
							// bitRate and the resolution (e.g. "1920x1080") in resolution.
							if (totalTimeLong != 0) {
								item.setBitRate(totalFileSize / totalTimeLong * 8L + "");
							}
							item.setResolution(videoWidth + "x" + videoHeight);
							item.setDurationText(String.valueOf(totalTimeLong));
							episode.setName(title);
							episode.setUrl("movie");
							episode.setPath(filterPath);
							episode.setCover(prefix);
							episode.setSubtitle(parent);
							item.setFile(episode);
							repository.saveMovie(item);
						}
					}
				}
			}
		} else {
			// listFiles returns null when path is not a directory or cannot be listed.
			return;
		}
		// Final flush for media that no subfolder flushed, as in a folder without subfolders.
		if (newDirectory != null) {
			if (scannedDirectories != null && scannedDirectories.contains(newDirectory)) {
				Directory directory = scannedDirectories.get(scannedDirectories.indexOf(newDirectory));
				repository.tagMovies(paths, prefix, directory.getPath());
				if (callback != null) {
					newDirectory.setId(paths.size());
					callback.onItem(newDirectory);
				}
				paths.clear();
			} else {
				if (callback != null) {
					newDirectory.setId(paths.size());
					callback.onItem(newDirectory);
					paths.clear();
				}
			}

		}
	}

	/**
	 * A name without a usable extension yields null, which the sets report as absent, so the
	 * result is false.
	 */
	public static boolean isMediaFile(String fileName) {
		boolean fileType = false;
		try {
			String ext = getFileExtension(fileName);
			if (VIDEO_EXTENSION_SET.contains(ext)) {
				fileType = true;
			} else if (AUDIO_EXTENSION_SET.contains(ext)) {
				fileType = true;
			}
		} catch (Exception e) {
			return false;
		}
		return fileType;
	}

	public static String[] getEncodingNames() {
		return CHARSET_DISPLAY_NAMES;
	}

	public static boolean isAudioFile(String fileName) {
		boolean audioFile = false;
		try {
			String ext = getFileExtension(fileName);
			if (AUDIO_EXTENSION_SET.contains(ext)) {
				audioFile = true;
			}
		} catch (Exception e) {
			return false;
		}
		return audioFile;
	}

	public static String[] getCharsetNames() {
		return CHARSET_NAMES;
	}

	/**
	 * Returns null when the public folder for this type does not exist; it is not created here.
	 */
	public static File getPublicDirectory(String type) {
		File dir = Environment.getExternalStoragePublicDirectory(type);
		return dir.exists() == true ? dir : null;
	}

	public static String getExternalStoragePath() {
		File folder = Environment.getExternalStorageDirectory();
		return folder != null ? folder.getAbsolutePath() : null;
	}

	public static File getExternalStorageDir() {
		File folder = Environment.getExternalStorageDirectory();
		return folder == null ? null : folder;
	}

	/**
	 * Returns the lowercased text after the last dot, e.g. "Movie.MKV" gives "mkv". It returns
	 * null for a name with no dot, a leading dot as in ".nomedia", or a trailing dot. A null
	 * filename also gives null, because the exception is caught.
	 */
	public static String getFileExtension(String filename) {
		String result = null;
		try {
			int dotPos = filename.lastIndexOf(".");
			if (0 < dotPos && dotPos < filename.length() - 1) {
				result = filename.substring(dotPos + 1).toLowerCase(java.util.Locale.getDefault());
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static boolean isImageFile(String filename) {
		String ext = getFileExtension(filename);
		return IMAGE_EXTENSION_SET.contains(ext);
	}

	public static boolean isSubtitleFile(String filename) {
		String ext = getFileExtension(filename);
		return SUBTITLE_EXTENSION_SET.contains(ext);
	}

	/**
	 * Returns false for a missing path; otherwise File.delete's result, which is false for a
	 * non-empty directory.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return file.delete();
	}

}
