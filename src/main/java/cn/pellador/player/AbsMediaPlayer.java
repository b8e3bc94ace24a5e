/*
 * Declares the single API through which playback is driven, whatever engine sits behind it.
 * getMediaPlayer chooses the implementation, and callers then hand it a data source and a
 * SurfaceHolder, prepare it, and control playback, subtitles, audio tracks and captures through
 * the abstract methods. Events flow the other way, from the implementation into the listener
 * interfaces declared here. This class holds no state and gives no default behavior, so each
 * subclass must supply every method.
 */
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The player VideoView drives: CorePlayer over the native library, or DefMediaPlayer over
 * android.media.MediaPlayer. Each event goes to the one listener set for it, with the player.
 */
public abstract class AbsMediaPlayer {

	/**
	 * Every callback except OnScreenShotListener passes the raising player back as its first
	 * argument, so one listener object can serve several players and still tell them apart.
	 */
	public interface OnPreparedListener {
		void onPrepared(AbsMediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(AbsMediaPlayer mp);
	}

	/**
	 * Unlike the other event callbacks, error and info listeners return a boolean to the player
	 * that called them, and errors carry three codes (what, type, extra) rather than two.
	 */
	public interface OnErrorListener {
		boolean onError(AbsMediaPlayer mp, int what, int type, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(AbsMediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferUpdate(AbsMediaPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(AbsMediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChangedListener(AbsMediaPlayer mp, int width, int height);
	}

	public interface OnVideoStartListener {
		void onStart(AbsMediaPlayer mp, String path);
	}

	public interface OnVideoStopListener {
		void onStop(AbsMediaPlayer mp);
	}

	public interface OnVideoPauseListener {
		void onPause(AbsMediaPlayer mp, int type, int status);
	}

	public interface OnVideoResumeListener {
		void onResume(AbsMediaPlayer mp);
	}

	public interface OnUpdateSubtitlelistener {
		void onUpdateSubtitle(AbsMediaPlayer mp, String text);
	}

	/**
	 * Receives only a capture index and no player reference, so a listener shared between players
	 * cannot tell from the call which player took the shot.
	 */
	public interface OnScreenShotListener {
		boolean onScreenShot(int index);
	}

	public interface OnOmxlistener {
		void onOmx(AbsMediaPlayer mp, int mode);
	}

	/**
	 * A new DefMediaPlayer when useDefault is set, otherwise a new CorePlayer.
	 */
	public static AbsMediaPlayer getMediaPlayer(boolean useDefault, Activity activity) {
		// The Activity reaches only CorePlayer.getInstance and is never read on the default path,
		// so the choice between engines rests entirely on useDefault.
		return useDefault ? DefMediaPlayer.getInstance() : CorePlayer.getInstance(activity);
	}

	public abstract int getPercentage();
	public abstract void setOMXCodec(boolean useOmx);
	public abstract void setGPU(String gpu);
	public abstract boolean getCurrentFrame(String path, Activity activity, int width, int height, int imageType);
	/**
	 * prepare declares IOException but prepareAsync declares none, so a caller of the asynchronous
	 * form has no checked failure to catch at the call site.
	 */
	public abstract void prepare() throws IOException;
	public abstract void prepareAsync();
	/**
	 * The String and Uri overloads share the same offset parameter and the same checked
	 * IOException, so callers can switch between path and Uri sources without changing their error
	 * handling.
	 */
	public abstract void setDataSource(Context context, String path, long offset) throws IOException;
	public abstract void setDataSource(Context context, Uri uri, long offset) throws IOException;
	public abstract void start();
	public abstract void release();
	public abstract void replay();
	public abstract boolean isPlaying();
	/**
	 * Positions and durations are long, matching the long msec taken by seekTo, so a value from
	 * getCurrentPosition can be passed straight back to seekTo.
	 */
	public abstract long getCurrentPosition();
	public abstract long getDuration();
	public abstract void setPlayThumbnailEnd(String thumb, int width, int height);
	public abstract int getVideoWidth();
	public abstract int getVideoHeight();
	/**
	 * Audio streams and subtitles are addressed by int index, and getAudioStreamCount and
	 * getSubtitleCount report how many of each there are.
	 */
	public abstract int getAudioStream(int index);
	public abstract void setAudioStream(int index);
	public abstract String getAudioStreamName(int index);
	public abstract int getAudioStreamCount();
	public abstract int getSubtitle(int index);
	public abstract void setSubtitle(int index);
	public abstract String getSubtitleName(int index);
	public abstract String getSubtitleLanguage(int index);
	public abstract int getSubtitleCount();
	public abstract boolean setSubFilePath(String path);
	public abstract boolean getSubtitleVisible();
	public abstract void setSubtitleVisible(boolean visible);
	public abstract void setSubtitleTextSize(int size);
	public abstract void setSubtitleTextColor(int color);
	public abstract String setSubPath(String path);
	public abstract void setSubtitleTextStyle(int style);
	public abstract void setSubtitleTextTypeface(int typeface);
	public abstract float getSubTitleDelay();
	public abstract void setSubTitleDelay(float delay);
	public abstract Bitmap getSubView();
	public abstract void seekTo(long msec);
	public abstract int getSpeed();
	public abstract boolean sysCaptureInit();
	public abstract boolean sysCapture(String path, int width, int height);
	public abstract void setChar(String charSet);
	public abstract void setFtpChar(String charSet);
	public abstract void setOmxListener(OnOmxlistener listener);
	public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
	public abstract void setOnCompletionListener(OnCompletionListener listener);
	public abstract void setOnErrorListener(OnErrorListener listener);
	public abstract void setOnInfoListener(OnInfoListener listener);
	public abstract void setOnPauseListener(OnVideoPauseListener listener);
	public abstract void setOnPreparedListener(OnPreparedListener listener);
	public abstract void setOnResumeListener(OnVideoResumeListener listener);
	public abstract void setOnSeekComleteListener(OnSeekCompleteListener listener);
	public abstract void setOnStartListener(OnVideoStartListener listener);
	public abstract void setOnStopListener(OnVideoStopListener listener);
	public abstract void setOnUpdateSubtitleListener(OnUpdateSubtitlelistener listener);
	public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
	public abstract void setScreenShotListener(OnScreenShotListener listener);
	public abstract void setScreenOnWhilePlaying(boolean screenOn);
	public abstract void setDisplay(SurfaceHolder holder);
	public abstract void stop();
	public abstract void pause();
	public abstract void reset();
	public abstract void corePlayStart();
	public abstract void setAudioStreamType(int streamType);
	public abstract void setLooping(boolean looping);
	public abstract boolean isLooping();
}
