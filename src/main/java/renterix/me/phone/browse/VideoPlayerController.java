/*
 * Keeps the subtitle and audio-track state of the playing video and passes settings reads and
 * writes to two loaders. It also picks tracks on the VideoView, styles the subtitle text from
 * preferences, and writes posters or screenshots to a temporary JPEG. setVideoPath must be called
 * first, because loadSubtitleList, loadSubtitleMap, setAudioStream and setSubtitleValue all pass
 * currentVideoPath. Callbacks in this package write subtitleList, subtitleMap and audioIndex
 * directly. reset clears the per-video subtitle selection and views between videos.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.transport.JsonRpcConnection;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.PlayManagerThread;
import renterix.me.lib.model.Picture;
import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.model.Playlist;
import renterix.me.lib.model.TaskInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.SettingsCallback;
import renterix.me.lib.repository.callback.TvShowCallback;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.ImageCache;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.view.VideoView;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.view.VideoSettingPopup;

public final class VideoPlayerController extends AbstractController implements LoadCallback {

	public static String TAG = "VideoPlayerController";

	VideoView videoView;

	private TextView subtitleView;

	private ImageView subtitleIconView;

	private String subPath;

	private String subtitleName;

	/**
	 * -1 means no internal subtitle track has been chosen.
	 */
	int subtitleIndex = -1;

	/**
	 * Reset to 0 by resetAndLoad; SubtitleListCallback overwrites it when audioStreamKey matches a
	 * list name.
	 */
	int audioIndex = 0;

	private int subtitleStreamIndex = -1;

	/**
	 * Cache of stream names; null means not loaded, which makes loadSubtitleList fetch it.
	 */
	List<String> subtitleList;

	/**
	 * Built as "index:name" by selectAudioTrack, e.g. "1:eng"; SubtitleListCallback compares list
	 * entries against it.
	 */
	String audioStreamKey;

	/**
	 * Read by selectSubtitle and set to false there when the video has no subtitle track.
	 */
	boolean subtitleEnabled;

	private String currentVideoPath;

	public TvShowCallback subtitleLoader;

	private SettingsCallback playerLoader;

	/**
	 * Shared by saveBitmap and captureFrame; both use tmp/tmp.jpg, so each new image overwrites
	 * the last.
	 */
	private String tmpImagePath;

	public VideoPlayerController(Activity activity, Handler handler, VideoView videoView, TextView subtitleview, ImageView icon) {
		super(activity, handler);
		this.videoView = videoView;
		this.subtitleView = subtitleview;
		this.subtitleIconView = icon;
		subtitleLoader = PlayManagerThread.getPlayApi(activity, this);
		playerLoader = PlayManagerThread.getListApi(activity, this);
	}

	public static void warmUp() {
	}

	/**
	 * Clears every cached media list on the app instance.
	 */
	public static void resetAppState() {
		RenterixMeApp app = RenterixMeApp.getInstance();
		app.setVideos((List) null);
		app.setMovies(null);
		app.setPrivVideos(null);
		app.setEpisodes(null);
		app.setPlaylists(null);
	}

	public static void stopSession() {
		JsonRpcConnection.getInstance().disconnect();
	}

	public static void release() {
	}

	public final void setAudioIndex(int audioIndex) {
		this.audioIndex = audioIndex;
	}

	public final void setSubtitleStream(int audioStreamIndex, String key) {
		this.subtitleStreamIndex = audioStreamIndex;
		this.audioStreamKey = key;
	}

	/**
	 * Preference indexes go straight into the MediaFiles arrays, so a stored index outside them
	 * throws. Style 0 resets both skew and bold. Styles 1 and 2 set only one of them and leave the
	 * other as it was on this view.
	 */
	public final void applySubtitleStyle(TextView subtitleView) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		int selectedIndex = sp.getInt("subtypeface.index", 0);
		int style = sp.getInt("subfonts.index", 0);
		Typeface typeface = MediaFiles.TYPEFACES[selectedIndex];
		subtitleView.setTypeface(typeface, MediaFiles.TYPEFACE_INDEXES[style]);
		switch (style) {
		case 3: // 加粗_斜体
			subtitleView.getPaint().setTextSkewX((float) -0.5);
			subtitleView.getPaint().setFakeBoldText(true);
			break;
		case 2: // 斜体
			subtitleView.getPaint().setTextSkewX((float) -0.5);
			break;
		case 1: // 加粗
			subtitleView.getPaint().setFakeBoldText(true);
			break;
		default:
			subtitleView.getPaint().setTextSkewX((float) 0.0);
			subtitleView.getPaint().setFakeBoldText(false);
			break;
		}

		// Default 22; setTextSize(float) takes scaled-pixel units.
		float size = sp.getFloat("subtitlessize", 22);
		Logger.debug(TAG, "size" + size);
		subtitleView.setTextSize(size);

		int colorIndex = sp.getInt("subcolor.index", 0);
		int color = MediaFiles.COLORS[colorIndex];
		subtitleView.setTextColor(color);

		// The stored value becomes a bottom margin in pixels, default 0, measured from the
		// parent's bottom edge.
		int s_location = sp.getInt("subtitlebottom", 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.bottomMargin = s_location;
		Logger.debug(TAG, "location" + s_location);
		subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		subtitleView.setLayoutParams(layoutParams);
	}

	public final void setVideoPath(String video) {
		currentVideoPath = video;
	}

	public final void generateThumbnail(String video, int seconds, int size) {
		Logger.debug("VideoPlayerController", "time" + seconds);
		Picture picture = new Picture("local_video", video, seconds, size);
		// A new single-thread executor is created per call; the task broadcasts the refresh event
		// when done.
		new ThumbnailRefreshTask(this, activity, picture)
				.executeOnExecutor(Executors.newSingleThreadExecutor());

	}

	public final void saveProgress(String key, long currentPosition, int duration) {
		// The path comes from subPathByName, filled by saveSubPath. For example, after "eng" is
		// saved with /sdcard/a.srt, a save with subtitleName "eng" stores that path; without an
		// entry, subPath becomes null.
		if (subPathByName != null && subtitleName != null) {
			subPath = (String) subPathByName.get(subtitleName);
		} else {
			subPath = null;
		}
		Logger.debug(TAG, "save--subPath" + subPath + "save--subname" + subtitleName + "save--lastTime" + currentPosition + "istrue");
		Playlist playlist = new Playlist(duration, key, subPath, subtitleName, audioStreamKey,
				subtitleEnabled, currentPosition);
		// The result is delivered to a plain Callback, and nothing here reads it.
		playerLoader.onEntrySaved(new Callback<Boolean>(), key, playlist);
	}

	public final void setAudioStream(Callback<Boolean> callback, int index) {
		// index + 1 is sent, so track 0 goes out as 1.
		playerLoader.onSettingSaved(callback, currentVideoPath, index + 1);
	}

	public final void checkSubtitle(Callback<Boolean> callback, String name) {
		subtitleLoader.onTvShowResult(callback, name);
	}

	public final void updateSubtitle(Callback<Boolean> callback, String name, int stream, String str, boolean enabled) {
		playerLoader.onSettingUpdated(callback, name, stream, str, enabled);
	}

	public final void resetAndLoad(Callback<TaskInfo> callback, String key, String show) {
		// Clearing the cached list, map and key makes the next loadSubtitleList and
		// SubtitleListCallback start fresh.
		audioIndex = 0;
		subtitleList = null;
		subtitleMap = null;
		audioStreamKey = null;
		subtitleLoader.onSeasonResult(callback, key, show);
	}

	public final void loadSubtitleList(VideoSettingPopup popup) {
		// Only the first call per video hits the loader; later calls reuse the cached list and
		// index.
		if (subtitleList == null) {
			playerLoader.onNameList(new SubtitleListCallback(this, popup), currentVideoPath);
		} else {
			popup.setAudioTracks(subtitleList, audioIndex);
		}
	}

	public final void loadSubtitleMap(VideoSettingPopup popup) {
		playerLoader.onSubtitleIndex(new SubtitleMapCallback(this, popup), currentVideoPath);
	}

	public final void setSubtitleEnabled(boolean enabled) {
		subtitleEnabled = enabled;
	}

	public final void setSubtitleTrack(int index, String value) {
		subtitleIndex = index;
		subtitleName = value;
	}

	public final void setAudioKey(String name) {
		audioStreamKey = name;
	}

	public final void fetchEpisodes(Callback<List<VidOnMeMode$EpisondesData>> callback, int tvShowId) {
		subtitleLoader.onSeasonEpisodes(callback, tvShowId);
	}

	public final void setSubtitleValue(Callback<Boolean> callback, String value) {
		Logger.debug(TAG, "value--" + value);
		playerLoader.onSettingNamed(callback, currentVideoPath, value);
	}

	public final void setSubtitleName(String name) {
		subtitleName = name;
	}

	public final void fetchSubtitleInfo(Callback<Playlist> callback, String key) {
		playerLoader.onEntryLoaded(callback, key);
	}

	public final void fetchMetadata(Callback<VidOnMeMode$MetaData> callback, String key, String show) {
		subtitleLoader.onTvShowMeta(callback, key, show);
	}

	public final String getSubPath() {
		return subPath;
	}

	public final void setSubPath(String s) {
		subPath = s;
	}

	/**
	 * 获取海报并保存
	 */
	public final String loadPoster(String poster) {
		try {
			// The cached poster file is named by the hash of the poster string inside
			// poster_cache. It is decoded and re-encoded to tmp.jpg. A null poster, an IO error, a
			// decode failure or an out-of-memory error all return null.
			File tmpDir = ImageCache.ensureDir("/poster_cache", true);
			String path = null;
			if (poster != null)
				path = tmpDir.getAbsolutePath() + "/" + HashUtil.hash(poster);
			else
				return null;
			// This local shadows the field of the same name; saveBitmap sets the field.
			String tmpImagePath = null;
			Bitmap bm;
			try {
				bm = BitmapFactory.decodeFile(path);
				tmpImagePath = saveBitmap(bm);
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
			return tmpImagePath;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to tmp/tmp.jpg, replacing any earlier image, and
	 * returns that path.
	 */
	private String saveBitmap(Bitmap bm) {
		File tmpDir;
		try {
			tmpDir = ImageCache.ensureDir("/tmp", true);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		File tmpFile = new File(tmpDir, "tmp.jpg");
		tmpImagePath = tmpDir.getAbsolutePath() + "/tmp.jpg";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tmpFile);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fos);
		}
		return tmpImagePath;
	}

	/**
	 * 生成本地截屏并保存
	 */
	public final String captureFrame() {
		File tmpDir;
		try {
			tmpDir = ImageCache.ensureDir("/tmp", true);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The path is recorded before capturing, so deleteTmpImage can find the file afterwards.
		tmpImagePath = tmpDir.getAbsolutePath() + "/tmp.jpg";
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		// Returns null if the view reports the capture failed; otherwise the frame is stored at
		// the temp path using the screen's rotation and size.
		if (!videoView.captureFrame(tmpImagePath, display.getRotation(), DisplayUtils
				.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity)))
			return null;
		return tmpImagePath;
	}

	/**
	 * The order is an external file path, then an exact match on subtitleName, then str against
	 * track names without extension, then the first track. With no tracks at all, subtitles are
	 * switched off.
	 */
	public final void selectSubtitle(String str) {
		if (!subtitleEnabled) {
			hideSubtitle();
		} else {
			if (subPath != null) { // 如果是从外部选择字幕，先通过Sub_path来设置字幕
				videoView.setSubFilePath(subPath);
				showSubtitleDelayed();
				return;
			} else {
				if (videoView != null) {
					int subtitleCount = videoView.getSubtitleCount();
					if (subtitleName != null) {
						for (int i = 0; i < subtitleCount; i++) {
							String name = videoView.getSubtitleName(i);
							if (subtitleName.equals(name)) {
								videoView.setSubtitle(i);
								setSubtitleTrack(i, name);
								showSubtitle();
								return;
							}
						}
					}
					if (str != null) {
						for (int i = 0; i < subtitleCount; i++) {
							String name = videoView.getSubtitleName(i);
							String newName = null;
							// lastIndex > 0 skips names with no dot and names that start with one;
							// for example, str "movie" matches "movie.srt".
							int lastIndex = name.lastIndexOf(".");
							if (lastIndex > 0) {
								newName = name.substring(0, lastIndex);
								if (str.equals(newName)) {
									videoView.setSubtitle(i);
									setSubtitleTrack(i, newName);
									showSubtitle();
									return;
								}
							}
						}
					}
					if (subtitleCount > 0) {
						videoView.setSubtitle(0);
						setSubtitleTrack(0, videoView.getSubtitleName(0));
						showSubtitle();
					} else {
						// Turning the flag off here means saveProgress records subtitles as
						// disabled.
						subtitleEnabled = false;
						hideSubtitle();
					}
				}
			}
		}
		Logger.debug("show", "show" + subtitleEnabled);
	}

	public final String getTmpImagePath() {
		return tmpImagePath;
	}

	/**
	 * Deletes whichever image was written last, screenshot or poster copy.
	 */
	public final void deleteTmpImage() {
		if (tmpImagePath != null) {
			File tmpFile = new File(tmpImagePath);
			if (tmpFile.exists())
				tmpFile.delete();
		}
	}

	public final void register() {
		if (subtitleLoader != null)
			subtitleLoader.setListener(this);
		if (playerLoader != null)
			playerLoader.setListener(this);
	}

	public final void unregister() {
		if (subtitleLoader != null)
			subtitleLoader.setListener((LoadCallback) null);
		if (playerLoader != null)
			playerLoader.setListener((LoadCallback) null);
	}

	/**
	 * Maps a subtitle name to its external file path; saveSubPath fills it, saveProgress reads it,
	 * and reset clears it.
	 */
	private HashMap<String, String> subPathByName = new HashMap<String, String>();

	/**
	 * Created with no arguments, so it posts to the looper of the thread that built this
	 * controller.
	 */
	private Handler handler2 = new Handler();

	Map<String, List<MediaFlags>> subtitleMap = null;

	public final Map<String, List<MediaFlags>> getSubtitleMap() {
		return subtitleMap;
	}

	@Override
	public void onError2(Exception exception) {
	}

	public final void selectAudioTrack() {
		// A key matches only when both position and name agree, e.g. "1:English" for stream 1.
		// With no match, nothing changes.
		int audioStreamCount = videoView.getAudioStreamCount();
		if (audioStreamKey != null) {
			for (int i = 0; i < audioStreamCount; i++) {
				String name = videoView.getAudioStreamName(i);
				if (audioStreamKey.equals(i + ":" + name)) {
					videoView.setAudiaStream(i);
					setSubtitleStream(i, i + ":" + name);
					break;
				}
			}
		} else {
			// Without a key, the first stream is recorded as selected, but setAudiaStream is not
			// called.
			if (audioStreamCount > 0) {
				String name = videoView.getAudioStreamName(0);
				setSubtitleStream(0, 0 + ":" + name);
			}
		}
	}

	public final void showSubtitleDelayed() {
		// Runs a FolderRefresher for this controller 500 ms later on handler2.
		handler2.postDelayed(new FolderRefresher(this), 500L);
	}

	public final void saveSubPath() { // 保存当前的设置
		// Stores nothing unless both a path and a name are set.
		if (subPath != null && subtitleName != null) {
			subPathByName.put(subtitleName, subPath);
			Logger.debug(TAG, "subPath" + subPath + "subname" + subtitleName);
		}
	}

	public final void showSubtitle() {
		videoView.setSubtitleVisible(true);
		subtitleIconView.setVisibility(View.VISIBLE);
		subtitleView.setVisibility(View.VISIBLE);
	}

	public final void hideSubtitle() {
		videoView.setSubtitleVisible(false);
		subtitleIconView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
	}

	public final void reset() {
		// Only the subtitle selection and views are cleared; subtitleEnabled, audioIndex,
		// subtitleList and subtitleMap keep their values.
		subPathByName.clear();
		subtitleName = null;
		audioStreamKey = null;
		subPath = null;
		subtitleIndex = -1;
		subtitleStreamIndex = -1;
		subtitleView.setText(null);
		subtitleView.setVisibility(View.GONE);
		subtitleIconView.setImageBitmap(null);
		subtitleIconView.setVisibility(View.GONE);
	}

}
