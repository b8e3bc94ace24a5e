/*
 * Holds shared selections and lists for other code to set and read, and carries a small event bus
 * on a Handler made in onCreate. dispatchEvent posts a ListenerNotifier, so events reach the
 * registered listeners on that Handler's thread. scheduleRefresh debounces NetworkCheckTask, which
 * either dispatches the refresh event itself or starts ServerConnectTask, whose ServerRefreshTask
 * dispatches the same event. onCreate must run first, since it sets the Handler and the static
 * instance.
 */
package renterix.me.phone;

import android.app.Application;
import android.os.Build;
import android.os.Handler;

import be.ppareit.swiftp.FtpServerApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideo;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.util.DebugMonitor;
import renterix.me.lib.tag.SearchResultItem;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

public class RenterixMeApp extends Application {
	public static final String TAG = RenterixMeApp.class.getSimpleName();

	/**
	 * The DebugMonitor set-up in onCreate needs both this flag and SDK 9 or later.
	 */
	public static final Boolean DEBUG = false;

	/**
	 * mode starts at 0 and url at null until their setters are called.
	 */
	private int mode = 0;
	private String url = null;
	/**
	 * These fields hold exactly what their setters last stored, with no copy. A change made to a
	 * returned list is therefore seen by every other caller.
	 */
	private List<PictureItem> pictures;
	private VideoItem video;
	private List<VideoItem> videos;
	private List<VideoModel$MovieDetail> movies;
	private List<VideoModel$PrivVideo> privVideos;
	private List<VidOnMeMode$Playlist> playlists;

	private VideoModel$MovieDetail movie;
	private VideoModel$TVShowDetail tvShow;
	private List<VideoModel$EpisodeDetail> episodes;
	private SearchResultItem matchResult;

	private DownloadTask pendingDownload;

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static RenterixMeApp instance;

	/**
	 * Created in onCreate, which Android runs on the main thread. dispatchEvent and
	 * scheduleRefresh throw NullPointerException if they are called before then.
	 */
	Handler handler;
	/**
	 * A set, so adding the same listener twice keeps one entry and it gets each event once.
	 */
	Set<EventListener> listeners = new HashSet<>();
	/**
	 * A single shared instance, so scheduleRefresh can cancel a pending run by identity.
	 */
	Runnable refreshTask = new NetworkCheckTask(this);

	public static RenterixMeApp getInstance() {
		return instance;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final List<PictureItem> getPictures() {
		return pictures;
	}

	public final void setPictures(List<PictureItem> pictures) {
		this.pictures = pictures;
	}

	public final void setVideos(List<VideoItem> videos) {
		this.videos = videos;
	}

	public final List<VideoItem> getVideos() {
		return videos;
	}

	public final void setVideo(VideoItem video) {
		this.video = video;
	}

	public final VideoItem getVideo() {
		return video;
	}

	public final List<VideoModel$MovieDetail> getMovies() {
		return movies;
	}

	public final void setMovies(List<VideoModel$MovieDetail> movies) {
		this.movies = movies;
	}

	public final void setEpisodes(List<VideoModel$EpisodeDetail> episodes) {
		this.episodes = episodes;
	}

	public final void setMovie(VideoModel$MovieDetail movie) {
		this.movie = movie;
	}

	public final void setTvShow(VideoModel$TVShowDetail tvShow) {
		this.tvShow = tvShow;
	}

	public final void setPrivVideos(List<VideoModel$PrivVideo> privVideos) {
		this.privVideos = privVideos;
	}

	public final List<VidOnMeMode$Playlist> getPlaylists() {
		return playlists;
	}

	public final void setPlaylists(List<VidOnMeMode$Playlist> playlists) {
		this.playlists = playlists;
	}

	public final VideoModel$TVShowDetail getTvShow() {
		return tvShow;
	}

	public final List<VideoModel$EpisodeDetail> getEpisodes() {
		return episodes;
	}

	public final VideoModel$MovieDetail getMovie() {
		return movie;
	}

	public final List<VideoModel$PrivVideo> getPrivVideos() {
		return privVideos;
	}

	public final DownloadTask getPendingDownload() {
		return pendingDownload;
	}

	public final void setPendingDownload(DownloadTask pendingDownload) {
		this.pendingDownload = pendingDownload;
	}

	public final SearchResultItem getMatchResult() {
		return matchResult;
	}

	public final void setMatchResult(SearchResultItem matchResult) {
		this.matchResult = matchResult;
	}

	public final void addListener(EventListener l) {
		listeners.add(l);
	}

	public final void removeListener(EventListener l) {
		listeners.remove(l);
	}

	/**
	 * Delivery is always posted, never run inline, so listeners are called on the Handler's thread
	 * after this method returns.
	 */
	public final void dispatchEvent(Event event) {
		handler.post(new ListenerNotifier(this, event));
	}

	/**
	 * Each call cancels any pending run and restarts the 500 ms wait. Calls at 0 ms and 300 ms
	 * give one run at about 800 ms.
	 */
	public final void scheduleRefresh() {
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 500);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler();
		// init ftp context
		FtpServerApp.a(getApplicationContext());

		if (Build.VERSION.SDK_INT >= 9) {
			if (DEBUG) {
				DebugMonitor.getInstance().init(getApplicationContext());
			}
		}
	}
}
