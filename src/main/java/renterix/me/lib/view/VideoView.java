/*
 * A SurfaceView that plays a URI through one of two paths chosen by setPlayerMode. One path uses
 * an AbsMediaPlayer opened once both a URI and a surface exist. In convert mode, a CorePlayer is
 * given the URI through initConvert, and the media player is opened on convertUri instead.
 * setVideoPath and surfaceCreated both lead into startPlayback, which does nothing until both are
 * present and release has not been called. currentState gates transport and query calls, track and
 * subtitle calls go to whichever player exists, and player callbacks arrive through internal
 * listener objects that share this view's package-private fields.
 */
package renterix.me.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cn.pellador.player.AbsMediaPlayer;
import cn.pellador.player.CorePlayer;

import java.io.IOException;

import renterix.me.lib.util.Logger;

public class VideoView extends SurfaceView implements VideoPlayerControl, TrackControl {

	private String charset;
	/**
	 * Video dimensions used by onMeasure and setAspectRatio; init sets them to 0.
	 */
	int videoWidth;
	private String gpu;

	/**
	 * Holds the last position read by getCurrentPosition, or the requested seek. surfaceCreated
	 * restarts playback from it after the surface is recreated.
	 */
	long lastPosition;

	/**
	 * One of the MEDIA_PLAY_STATE values. PREPARING, ERROR and IDLE block start, pause and seek,
	 * as well as the position, duration and percentage queries.
	 */
	int currentState = 0;

	int videoHeight;
	/**
	 * Non-null only while a convert session is active; releaseConvertPlayer clears it together
	 * with convertUri.
	 */
	private CorePlayer convertPlayer;
	int aspectMode = 0;
	/**
	 * Player flags set by setPlayerMode and decoded by getPlayerMode. startPlayback sets
	 * useDefaultPlayer in convert mode, and PlayerErrorListener can clear useOmx.
	 */
	boolean useOmx = true;
	boolean useDefaultPlayer = false;
	int contentType;
	/**
	 * Source for the media player in convert mode; openMediaPlayer does nothing in that mode while
	 * it is null.
	 */
	Uri convertUri;
	private Context context;
	boolean convertMode = false;
	private Uri uri;
	private String ftpCharset;
	AbsMediaPlayer mediaPlayer;
	Activity activity;
	/**
	 * Cached view size that setAspectRatio uses as the screen box; 0 means it has not been
	 * captured yet.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	/**
	 * Set by release and cleared by the setVideoPath methods. While it is true, startPlayback and
	 * openMediaPlayer do nothing.
	 */
	private boolean released = false;
	/**
	 * App callbacks registered through the setOn listener methods, held apart from the internal
	 * listeners handed to the player.
	 */
	AbsMediaPlayer.OnVideoStartListener startListener = null;
	AbsMediaPlayer.OnUpdateSubtitlelistener subtitleUpdateListener;
	AbsMediaPlayer.OnVideoSizeChangedListener videoSizeListener = null;
	AbsMediaPlayer.OnBufferingUpdateListener bufferingListener = null;
	AbsMediaPlayer.OnCompletionListener completionListener = null;
	AbsMediaPlayer.OnVideoStopListener stopListener = null;
	AbsMediaPlayer.OnVideoPauseListener pauseListener = null;
	AbsMediaPlayer.OnVideoResumeListener resumeListener = null;
	AbsMediaPlayer.OnPreparedListener preparedListener = null;
	AbsMediaPlayer.OnErrorListener errorListener = null;
	AbsMediaPlayer.OnInfoListener infoListener;
	AbsMediaPlayer.OnOmxlistener omxListener;
	AbsMediaPlayer.OnScreenShotListener screenShotListener;
	/**
	 * Gets onVideoResume when the surface appears and onVideoPause after it is destroyed.
	 */
	PlaybackCallback surfaceListener;
	/**
	 * Non-null only between surfaceCreated and surfaceDestroyed; no player can be opened without
	 * it.
	 */
	SurfaceHolder surfaceHolder;

	public VideoView(Context context) {
		super(context);
		init(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void openVideo(Activity activity, Uri uri, Long seek) {

		this.activity = activity;
		this.uri = uri;
		// Seeding lastPosition lets a surface created later still resume at the requested point.
		lastPosition = seek;
		lastDuration = 0;
		// Returns without opening if the surface does not exist yet; surfaceCreated then starts
		// playback from lastPosition.
		startPlayback(seek);
		requestLayout();
		invalidate();
	}

	private void init(Context context) {
		this.context = context;
		videoWidth = 0;
		videoHeight = 0;
		// surfaceCallback is already assigned here, because field initializers run before the
		// constructor body calls init.
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		currentState = MEDIA_PLAY_STATE_IDLE;
		requestFocus();
		// Makes the hardware volume keys control the music stream while this activity has focus.
		if (context instanceof Activity) {
			((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}
	
	 SurfaceHolder.Callback surfaceCallback =  new SurfaceCallback(this);

	 void startPlayback(long start) {

		// Called from openVideo and from surfaceCreated. Whichever of the two comes last finds
		// both the URI and the surface and opens the player.
		if (uri == null || surfaceHolder == null || released) {
			return;
		}

		if (convertMode) {
			// Convert mode sets up only the CorePlayer here and marks the default player for use.
			// openMediaPlayer stays idle in this mode until convertUri is set.
			convertPlayer = CorePlayer.getInstance(activity);
			convertPlayer.setOnStartListener(internalStartListener);
			convertPlayer.setOnUpdateSubtitleListener(internalSubtitleListener);
			convertPlayer.initConvert(uri.toString());
			useDefaultPlayer = true;
			currentState = MEDIA_PLAY_STATE_PREPARING;
			Logger.debug(TAG, "start convert" + convertMode);
		} else {
			// Any leftover convert session is dropped before the media player opens on the plain
			// URI.
			releaseConvertPlayer();
			openMediaPlayer(start);
		}

	}

	void openMediaPlayer(long start) {

		Logger.debug(TAG, uri + "mUrimSurfaceHolder" + surfaceHolder + "start" + start);
		Logger.debug(TAG, "openVideoPlay");
		if (uri == null || surfaceHolder == null || released) {
			// not ready for playback just yet, will try again later
			return;
		}

		if (convertMode && convertUri == null) {
			return;
		}

		// ask the music service to pause
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);

		// Create a new media player and set the listeners
		try {
			// The factory picks the implementation from useDefaultPlayer, and the new player is
			// wired to the internal listener objects.
			mediaPlayer = AbsMediaPlayer.getMediaPlayer(useDefaultPlayer, activity);

			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnInfoListener(internalInfoListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			mediaPlayer.setOnVideoSizeChangedListener(internalSizeListener);
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOmxListener(internalOmxListener);
			mediaPlayer.setOnStartListener(internalStartListener);
			mediaPlayer.setOnStopListener(internalStopListener);
			mediaPlayer.setOnResumeListener(internalResumeListener);
			mediaPlayer.setOnPauseListener(internalPauseListener);
			mediaPlayer.setOnUpdateSubtitleListener(internalSubtitleListener);
			mediaPlayer.setScreenShotListener(internalScreenShotListener);
			mediaPlayer.setOMXCodec(useOmx);
			mediaPlayer.setFtpChar(ftpCharset);
			mediaPlayer.setGPU(gpu);
			mediaPlayer.setChar(charset);
			// convertUri replaces uri in convert mode; start is passed to the player along with
			// the source.
			mediaPlayer.setDataSource(context, convertMode ? convertUri : uri, start);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mediaPlayer.prepareAsync();
			currentState = MEDIA_PLAY_STATE_PREPARING;
			if (!useDefaultPlayer && mediaPlayer != null) {
				mediaPlayer.replay();
			}
			Logger.debug(TAG, "mCurrentState" + currentState);
			Logger.debug(TAG, "useDefault " + useDefaultPlayer + " omxCodec " + useOmx);
		} catch (IOException ex) {
			Log.w(TAG, "Unable to open content: " + uri, ex);
			currentState = MEDIA_PLAY_STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + uri, ex);
			currentState = MEDIA_PLAY_STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
		} catch (IllegalStateException e) {
			Log.w(TAG, "Unable to open content: " + uri, e);
			currentState = MEDIA_PLAY_STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
		}

	}

	/**
	 * Stops the position sync to the convert player; PreparedListener starts it again.
	 */
	final void resetConvertLiveTime() {
		messageHandler.removeMessages(SYNC_TIME);
	}

	/**
	 * Does nothing without a convert session. Pending SYNC_TIME messages are dropped with it, and
	 * clearing convertUri keeps openMediaPlayer idle in convert mode until a new one arrives.
	 */
	final void releaseConvertPlayer() {
		if (convertPlayer != null) {
			messageHandler.removeMessages(SYNC_TIME);
			convertPlayer.releaseConvert();
			convertPlayer = null;
			convertUri = null;
			Logger.debug(TAG, "release convert");
		}
	}

	/**
	 * Same as setVideoPath, except that charset and ftpCharset keep their previous values.
	 * released is cleared so a released view can play again.
	 */
	public void setErrorVideoPath(Activity activity, String path, long seekTime, int contentType, String gpu) {
		released = false;
		this.contentType = contentType;
		this.gpu = gpu;
		openVideo(activity, Uri.parse(path), seekTime);
	}

	public void setVideoPath(Activity activity, String path, long seekTime, int contentType, String gpu, String ftpChar,
	        String charset) {
		released = false;
		this.contentType = contentType;
		this.gpu = gpu;
		this.ftpCharset = ftpChar;
		this.charset = charset;
		openVideo(activity, Uri.parse(path), seekTime);
	}

	@Override
	public final int getSubtitle(int type) {
		if (convertMode && convertPlayer != null) {
			return convertPlayer.getSubtitle(type);
		} else {
			return mediaPlayer == null ? type : mediaPlayer.getSubtitle(type);
		}
	}

	@Override
	public final String getSubtitleName(int track) {
		if (convertMode && convertPlayer != null) {
			return convertPlayer.getSubtitleName(track);
		} else {
			return mediaPlayer == null ? null : mediaPlayer.getSubtitleName(track);
		}
	}

	@Override
	public final String getAudioStreamName(int track) {
		if (convertMode && convertPlayer != null) {
			return convertPlayer.getAudioStreamName(track);
		} else {
			return mediaPlayer == null ? null : mediaPlayer.getAudioStreamName(track);
		}
	}

	public void setSubTitleDelay(float delay) {

		// Unlike the getters, these setters apply to both players when both exist, so each one
		// receives the same value.
		if (convertMode && convertPlayer != null) {
			convertPlayer.setSubTitleDelay(delay);
		}

		if (mediaPlayer != null) {
			mediaPlayer.setSubTitleDelay(delay);
		}
	}

	public void setSubChar(String userSubChar) {

		if (convertMode && convertPlayer != null) {
			convertPlayer.setChar(userSubChar);
		}

		if (mediaPlayer != null) {
			mediaPlayer.setChar(userSubChar);
		}
	}

	public void setSubtitleTextSize(int size) {

		if (convertMode && convertPlayer != null) {
			convertPlayer.setSubtitleTextSize(size);
		}

		if (mediaPlayer != null) {
			mediaPlayer.setSubtitleTextSize(size);
		}
	}

	public void setSubtitleVisible(boolean visible) {

		if (convertMode && convertPlayer != null) {
			convertPlayer.setSubtitleVisible(visible);
		}

		if (mediaPlayer != null) {
			mediaPlayer.setSubtitleVisible(visible);
		}
	}

	public void setConvertPrepareSeek(int time) {

		if (convertMode && convertPlayer != null) {
			convertPlayer.extPlayerPrepareSeek(time);
			Logger.debug(TAG, "ConvertPrepareSeek " + time);
		}
	}

	public void setConvertVideoSize(int width, int height) {

		if (convertMode && convertPlayer != null) {
			convertPlayer.extPlayerTellVideoSize(width, height);
			Logger.debug(TAG, "ConvertVideoSize" + " height " + height + " width " + width);
		}
	}

	public void setPlayThumbnail(String path, int preSecond, int preFrameMaxCount) {
		if (mediaPlayer != null && currentState != MEDIA_PLAY_STATE_PREPARING && currentState != MEDIA_PLAY_STATE_ERROR) {
			mediaPlayer.setPlayThumbnailEnd(path, preSecond, preFrameMaxCount);
		}
	}

	public final boolean captureFrame(String path, int width, int height, int time) {
		// Call only while mediaPlayer exists, that is, after a successful open and before release
		// or surface loss.
		return mediaPlayer.getCurrentFrame(path, activity, width, height, time);
	}

	/**
	 * Carries SYNC_TIME messages, which releaseConvertPlayer, resetConvertLiveTime and
	 * setConvertSyncTime remove.
	 */
	Handler messageHandler = new SyncTimeHandler(this);

	public void setConvertSyncTime() {
		if (convertMode && convertPlayer != null) {
			// Outside the active states, both getCurrentPosition and getDuration return 0, so the
			// equality below also holds then and stops the sync.
			int now = (int) getCurrentPosition();
			convertPlayer.extPlayerSyncTime(now);
			// Example: with a duration of 90000, a position of 90000 sends the final sync and then
			// removes pending SYNC_TIME messages.
			if (now == getDuration()) {
				messageHandler.removeMessages(SYNC_TIME);
				Logger.debug(TAG, "synctime over");
			}
			Logger.debug(TAG, "synctime" + now);
		}
	}

	/**
	 * Created once per view and attached to each player that openMediaPlayer creates.
	 */
	private AbsMediaPlayer.OnVideoSizeChangedListener internalSizeListener = new VideoSizeListener(this);

	private AbsMediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);

	private AbsMediaPlayer.OnVideoStopListener internalStopListener = new VideoStopListener(this);

	private AbsMediaPlayer.OnVideoStartListener internalStartListener = new VideoStartListener(this);

	private AbsMediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);

	private AbsMediaPlayer.OnVideoResumeListener internalResumeListener = new ResumeListener(this);

	private AbsMediaPlayer.OnScreenShotListener internalScreenShotListener = new ScreenShotListener(this);

	private AbsMediaPlayer.OnVideoPauseListener internalPauseListener = new VideoPauseListener(this);

	private AbsMediaPlayer.OnUpdateSubtitlelistener internalSubtitleListener = new SubtitleUpdateListener(this);

	private AbsMediaPlayer.OnErrorListener internalErrorListener = new PlayerErrorListener(this);

	private AbsMediaPlayer.OnInfoListener internalInfoListener = new VideoInfoListener(this);

	private AbsMediaPlayer.OnOmxlistener internalOmxListener = new OmxListener(this);

	private AbsMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new BufferingListener(this);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// getDefaultSize uses the video size only under an UNSPECIFIED spec; AT_MOST and EXACTLY
		// specs give the parent's size.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		Logger.debug(TAG, "width" + width + "height" + height);
		setMeasuredDimension(width, height);
	}

	public final void setAspectRatio(int aspectMode){
		Logger.debug(TAG, "currentSize" + aspectMode);
		int dw = 0;
		int dh = 0;

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// The first call on a laid-out view caches its size as the screen box. While getBottom or
		// getRight is 0, the capture is retried on the next call.
		if (screenHeight == 0 || screenWidth == 0) {
			dh = this.getBottom();
			dw = this.getRight();
			screenHeight = dh;
			screenWidth = dw;
		} else {
			dh = screenHeight;
			dw = screenWidth;
			Logger.debug(TAG, "screenSizeHeight" + screenHeight + "screenSizeWidth" + screenWidth);
		}

		double screenRatio = (double) dw / (double) dh;

		double mVideoWidth = (double) videoWidth;
		double mVideoHeight = (double) videoHeight;

		double ratio = mVideoWidth / mVideoHeight;

		this.aspectMode = aspectMode;

		// Modes outside the four constants fall through the switch and keep the full screen box.
		switch (aspectMode) {
		case FULL_SCREEN:
			// Fits the video inside the box. Example: a 1920x1080 screen (1.78) with 640x480 video
			// (1.33) is not below the video ratio, so the height stays 1080 and the width becomes
			// 1440.
			if (screenRatio < ratio) {
				dh = (int) (dw / ratio);
			} else {
				dw = (int) (dh * ratio);
			}
			break;
		case NORMAL_SCREEN:
			dh = (int) videoHeight;
			dw = (int) videoWidth;

			break;
		case WIDE_SCREEN:

			// Same fit with a fixed 16:9 box. A 1080x1920 portrait view (0.56) keeps width 1080
			// and gets height 607.
			if (screenRatio < 16.0 / 9.0) {
				dh = (int) (dw / (16.0 / 9.0));
			} else {
				dw = (int) (dh * (16.0 / 9.0));
			}
			break;
		case SQUARE_SCREEN:

			if (screenRatio < 4.0 / 3.0) {
				dh = (int) (dw / (4.0 / 3.0));
			} else {
				dw = (int) (dh * (4.0 / 3.0));
			}
			break;
		}
		Log.i(TAG, "mVideoWidth" + videoWidth + "mVideoHeight" + videoHeight);
		
		// Requires the surface to exist, because surfaceHolder is null before surfaceCreated and
		// after surfaceDestroyed. The buffer stays at the native video size while the layout size
		// changes.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		layoutParams.width = dw;
		layoutParams.height = dh;
		setLayoutParams(layoutParams);
		invalidate();
		Log.i(TAG, "dw" + dw + "dh" + dh);
	}

	/**
	 * Values outside the four modes leave all three flags unchanged.
	 */
	public final void setPlayerMode(int contentType){
		switch (contentType) {
		case CoreMediaPlayer:
			useDefaultPlayer = false;
			useOmx = false;
			convertMode = false;
			break;
		case DefaultMediaPlayer:
			useDefaultPlayer = true;
			useOmx = true;
			convertMode = false;
			break;
		case HardWareDecode:
			useDefaultPlayer = false;
			useOmx = true;
			convertMode = false;
			break;
		case Convert:
			useDefaultPlayer = false;
			useOmx = true;
			convertMode = true;
			break;
		}
	}

	@Override
	public final void start(){

		// Acts only outside PREPARING, ERROR and IDLE, and only when not already playing, so a
		// second call leaves the state unchanged.
		if (currentState != MEDIA_PLAY_STATE_PREPARING && currentState != MEDIA_PLAY_STATE_ERROR
		        && currentState != MEDIA_PLAY_STATE_IDLE) {
			if (mediaPlayer != null && !isPlaying()) {
				mediaPlayer.start();
				currentState = MEDIA_PLAY_STATE_PLAYING;
			}
		}
		Logger.debug(TAG, "mCurrentState_start" + currentState);
	}

	@Override
	public final void pause(){

		if (currentState != MEDIA_PLAY_STATE_PREPARING && currentState != MEDIA_PLAY_STATE_ERROR
			&& currentState != MEDIA_PLAY_STATE_IDLE) {
			if (mediaPlayer != null && isPlaying()) {
				mediaPlayer.pause();
				currentState = MEDIA_PLAY_STATE_PAUSED;
			}
		}
		Logger.debug(TAG, "mCurrentState_pause" + currentState);
	}

	@Override
	public final boolean isConvertMode(){
		return convertMode;
	}

	public final int getAspectMode(){
		return this.aspectMode;
	}

	@Override
	public final int getPlayerMode(){
		// Checks run in this order, so Convert's flags from setPlayerMode read back as
		// HardWareDecode until startPlayback sets useDefaultPlayer. Clearing useOmx turns
		// HardWareDecode into CoreMediaPlayer.
		if (useDefaultPlayer && !convertMode)
			return DefaultMediaPlayer;
		else if (!useDefaultPlayer && useOmx)
			return HardWareDecode;
		else if (useDefaultPlayer && convertMode)
			return Convert;
		else
			return CoreMediaPlayer;
	}

	@Override
	public final long getDuration(){

		if (mediaPlayer != null && currentState != MEDIA_PLAY_STATE_PREPARING
		        && currentState != MEDIA_PLAY_STATE_ERROR && currentState != MEDIA_PLAY_STATE_IDLE) {
			// Cached in lastDuration so getLastDuration still answers after release; openVideo
			// resets it to 0.
			lastDuration = mediaPlayer.getDuration();
			return lastDuration;
		} else {
			return 0;
		}
	}

	@Override
	public final long getCurrentPosition(){
		if (mediaPlayer != null && currentState != MEDIA_PLAY_STATE_PREPARING
		        && currentState != MEDIA_PLAY_STATE_ERROR && currentState != MEDIA_PLAY_STATE_IDLE) {
			// Cached so getLastPosition still works after release and surfaceCreated can resume
			// from it.
			lastPosition = mediaPlayer.getCurrentPosition();
			return lastPosition;
		} else {
			return 0;
		}
	}

	@Override
	public final void seekTo(long time){
		if (mediaPlayer != null && currentState != MEDIA_PLAY_STATE_PREPARING
		        && currentState != MEDIA_PLAY_STATE_ERROR && currentState != MEDIA_PLAY_STATE_IDLE) {
			mediaPlayer.seekTo(time);
		}

	}

	@Override
	public final boolean isPlaying(){
		if (mediaPlayer != null && currentState != MEDIA_PLAY_STATE_PREPARING
		        && currentState != MEDIA_PLAY_STATE_ERROR && currentState != MEDIA_PLAY_STATE_IDLE) {
			return mediaPlayer.isPlaying();
		} else {
			return false;
		}
	}

	@Override
	public final int getAudioStreamCount(){
		// The convert player comes first, then the media player; with neither, the count is 0 and
		// getAudioStream gives -1.
		return convertMode && convertPlayer != null ? convertPlayer.getAudioStreamCount()
		        : mediaPlayer == null ? 0 : mediaPlayer.getAudioStreamCount();
	}

	@Override
	public final int getAudioStream(){
		return convertMode && convertPlayer != null ? convertPlayer.getAudioStream(-1) : mediaPlayer == null ? -1
		        : mediaPlayer.getAudioStream(-1);
	}

	@Override
	public final int getSubtitleCount(){
		return convertMode && convertPlayer != null ? convertPlayer.getSubtitleCount() : mediaPlayer == null ? 0
		        : mediaPlayer.getSubtitleCount();
	}

	@Override
	public final boolean isSubtitleVisible() {
		return convertMode && convertPlayer != null ? convertPlayer.getSubtitleVisible() : mediaPlayer == null ? false
		        : mediaPlayer.getSubtitleVisible();
	}

	@Override
	public void setAudiaStream(int track){
		if (convertMode && convertPlayer != null)
			convertPlayer.setAudioStream(track);
		if (mediaPlayer != null)
			mediaPlayer.setAudioStream(track);
	}

	public void setSubFilePath(String path){
		if (convertMode && convertPlayer != null)
			convertPlayer.setSubFilePath(path);
		if (mediaPlayer != null)
			mediaPlayer.setSubFilePath(path);
	}

	public void setSubPath(String path){
		if (convertMode && convertPlayer != null)
			convertPlayer.setSubPath(path);
		if (mediaPlayer != null)
			mediaPlayer.setSubPath(path);
	}

	@Override
	public void setSubtitle(int track) {
		if (convertMode && convertPlayer != null)
			convertPlayer.setSubtitle(track);
		if (mediaPlayer != null)
			mediaPlayer.setSubtitle(track);
	}

	public final void release() {
		Logger.debug(TAG, "release start");
		// Set before teardown so a later surfaceCreated cannot restart playback; the setVideoPath
		// methods clear it.
		released = true;
		if (mediaPlayer != null) {
			// Stops before releasing, whereas surfaceDestroyed resets first. Both leave
			// mediaPlayer null and the state IDLE.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = MEDIA_PLAY_STATE_IDLE;
		}
		releaseConvertPlayer();
		Logger.debug(TAG, "release end");
	}

	public final long getLastPosition() {
		return lastPosition;
	}

	public final long getLastDuration() {
		return lastDuration;
	}

	public final int getPercentage() {
		if (mediaPlayer != null && currentState != MEDIA_PLAY_STATE_PREPARING
		        && currentState != MEDIA_PLAY_STATE_ERROR && currentState != MEDIA_PLAY_STATE_IDLE) {
			return mediaPlayer.getPercentage();
		} else {
			return 0;
		}
	}

	public final int getCurrentState() {
		return currentState;
	}

	public final int getSpeed() {
		return mediaPlayer == null ? -1 : mediaPlayer.getSpeed();
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	public final int getVideoHeight() {
		return videoHeight;
	}

	public void setBufferingUpdateListener(AbsMediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	public void setInfoListener(AbsMediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnCompletionListener(AbsMediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(AbsMediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnOmxListener(AbsMediaPlayer.OnOmxlistener listener) {
		omxListener = listener;
	}

	public void setOnPauseListener(AbsMediaPlayer.OnVideoPauseListener listener) {
		pauseListener = listener;
	}

	public void setOnPreparedListener(AbsMediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnResumeListener(AbsMediaPlayer.OnVideoResumeListener listener) {
		resumeListener = listener;
	}

	// replaces the listener handed to the player directly
	public void setOnScreenShotListener(AbsMediaPlayer.OnScreenShotListener listener) {
		// Takes effect only for players created afterwards, since openMediaPlayer reads this field
		// when it wires a new player.
		internalScreenShotListener = listener;
	}

	public void setOnStartListener(AbsMediaPlayer.OnVideoStartListener listener) {
		startListener = listener;
	}

	public void setOnStopListener(AbsMediaPlayer.OnVideoStopListener listener) {
		stopListener = listener;
	}

	public void setOnSurfaceListener(PlaybackCallback listener) {
		surfaceListener = listener;
	}

	public void setOnUpdateSubtitleListener(AbsMediaPlayer.OnUpdateSubtitlelistener listener) {
		subtitleUpdateListener = listener;
	}

	public void setOnVideoSizeChangedListener(AbsMediaPlayer.OnVideoSizeChangedListener listener) {
		videoSizeListener = listener;
	}

	/**
	 * Aspect modes for setAspectRatio, stored in aspectMode.
	 */
	final static int FULL_SCREEN = 0;
	final static int NORMAL_SCREEN = 1;
	final static int WIDE_SCREEN = 2;
	final static int SQUARE_SCREEN = 3;

	/**
	 * Player modes for setPlayerMode and getPlayerMode.
	 */
	public final static int CoreMediaPlayer = 0;
	public final static int DefaultMediaPlayer = 1;
	public final static int HardWareDecode = 2;
	public final static int Convert = 3;
	private final static String TAG = "VideoView";
	/**
	 * Message code on messageHandler for the convert position sync.
	 */
	private final static int SYNC_TIME = 3;
	/**
	 * Values of currentState; the view starts in IDLE and returns to it on release or surface
	 * loss.
	 */
	public final static int MEDIA_PLAY_STATE_PREPARING = 1;
	public final static int MEDIA_PLAY_STATE_PLAYING = 2;
	public final static int MEDIA_PLAY_STATE_PAUSED = 3;
	public final static int MEDIA_PLAY_STATE_ERROR = -1;
	public final static int MEDIA_PLAY_STATE_IDLE = 0;

	private long lastDuration;

}
