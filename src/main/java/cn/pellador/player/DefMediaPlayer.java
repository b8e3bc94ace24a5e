/*
 * Wraps Android's MediaPlayer so it can be used through the AbsMediaPlayer interface. The
 * constructor creates one MediaPlayer and registers this object as all seven of its listeners.
 * Each platform callback is then passed on to the matching AbsMediaPlayer listener, with this
 * wrapper, not the MediaPlayer, given as the source. Most query and control calls are wrapped in
 * try/catch: on failure they log the method name and return -1 or false. Subtitle, audio-track,
 * capture and thumbnail features do nothing, or return fixed values.
 */
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Implements every MediaPlayer listener interface, so the one object passed to each setter in
 * PlayerListener receives all platform events.
 */
public class DefMediaPlayer extends AbsMediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    public static final String TAG = "DefMediaPlayer";
    /**
     * Replaced on every getInstance call and cleared by release, so it refers to the most recently
     * created wrapper, or to null.
     */
    protected static DefMediaPlayer instance = null;
    /**
     * Set to null by a successful release; methods without a try/catch must not be called after
     * that.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * onError, onInfo and onSeekComplete check their listener for null first; onPrepared,
     * onCompletion, onVideoSizeChanged and onBufferingUpdate do not, so those four listeners must
     * be set before the player can raise their events.
     */
    AbsMediaPlayer.OnPreparedListener onPreparedListener = null;
    AbsMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    AbsMediaPlayer.OnCompletionListener mOnCompletionListener = null;
    AbsMediaPlayer.OnErrorListener mOnErrorListener = null;
    AbsMediaPlayer.OnInfoListener mOnInfoListener = null;
    AbsMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = null;
    AbsMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = null;

    /**
     * Registers this object for all seven platform callbacks; the constructor calls it right after
     * creating the MediaPlayer, so that no event is missed.
     */
    private void PlayerListener() {
        this.mMediaPlayer.setOnPreparedListener(this);
        this.mMediaPlayer.setOnVideoSizeChangedListener(this);
        this.mMediaPlayer.setOnCompletionListener(this);
        this.mMediaPlayer.setOnErrorListener(this);
        this.mMediaPlayer.setOnInfoListener(this);
        this.mMediaPlayer.setOnBufferingUpdateListener(this);
        this.mMediaPlayer.setOnSeekCompleteListener(this);
    }

    /**
     * Builds a new wrapper, with a new MediaPlayer, on each call and stores it in the static
     * field; the wrapper it replaces is not released here.
     */
    public static DefMediaPlayer getInstance() {
        instance = new DefMediaPlayer();
        return instance;
    }

    protected DefMediaPlayer() {
        this.mMediaPlayer = new MediaPlayer();
        PlayerListener();
    }

    @Override
    public void setDataSource(Context ctx, String path, long goon_time) throws IOException {
        this.mMediaPlayer.setDataSource(ctx, Uri.parse(path));
        this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setDataSource(Context ctx, Uri parse, long goon_time) throws IOException {
        this.mMediaPlayer.setDataSource(ctx, parse);
        this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setOnPreparedListener(AbsMediaPlayer.OnPreparedListener onmPreparedListener) {
        this.onPreparedListener = onmPreparedListener;
    }

    @Override
    public void prepareAsync() {
        this.mMediaPlayer.prepareAsync();
    }

    @Override
    public void prepare() throws IOException {
        // Blocks until the source is ready; unlike the getters it has no try/catch, so the
        // IOException or an IllegalStateException reaches the caller.
        this.mMediaPlayer.prepare();
    }

    @Override
    public void setOnVideoSizeChangedListener(AbsMediaPlayer.OnVideoSizeChangedListener onmVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onmVideoSizeChangedListener;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Passes this wrapper rather than mp, so the listener never sees the platform player.
        this.mOnCompletionListener.onCompletion(this);
    }

    @Override
    public void setOnCompletionListener(AbsMediaPlayer.OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(AbsMediaPlayer.OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(AbsMediaPlayer.OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(AbsMediaPlayer.OnBufferingUpdateListener listener) {
        this.mBufferingUpdateListener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.mOnErrorListener != null) {
            return this.mOnErrorListener.onError(this, what, extra, 0);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (this.mOnInfoListener == null) {
            return false;
        }
        return this.mOnInfoListener.onInfo(this, what, extra);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.onPreparedListener.onPrepared(this);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (this.mOnSeekCompleteListener != null) {
            this.mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Width and height are forwarded unchanged, in pixels as reported by the platform.
        this.onVideoSizeChangedListener.onVideoSizeChangedListener(this, width, height);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        // The platform's percent, 0 to 100 of the stream buffered, is forwarded to the listener's
        // onBufferUpdate.
        this.mBufferingUpdateListener.onBufferUpdate(this, percent);
    }

    @Override
    public boolean getCurrentFrame(String destPath, Activity activity, int xRegion, int yRegion, int pic_flag) {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        long ret = -1;
        try {
            ret = (long) this.mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            Log.e(TAG, "getCurrentPosition_def");
        }
        return ret;
    }

    @Override
    public long getDuration() {
        long ret = -1;
        try {
            ret = (long) this.mMediaPlayer.getDuration();
        } catch (Exception e) {
            Log.e(TAG, "getDuration_def");
        }
        return ret;
    }

    @Override
    public int getVideoHeight() {
        int ret = -1;
        try {
            ret = this.mMediaPlayer.getVideoHeight();
        } catch (Exception e) {
            Log.e(TAG, "getVideoHeight_def");
        }
        return ret;
    }

    @Override
    public int getVideoWidth() {
        int ret = -1;
        try {
            ret = this.mMediaPlayer.getVideoWidth();
        } catch (Exception e) {
            Log.e(TAG, "getVideoWidth_def");
        }
        return ret;
    }

    @Override
    public void corePlayStart() {
    }

    @Override
    public boolean isLooping() {
        boolean ret = false;
        try {
            ret = this.mMediaPlayer.isLooping();
        } catch (Exception e) {
            Log.i(TAG, "isLooping_def");
        }
        return ret;
    }

    @Override
    public boolean isPlaying() {
        boolean ret = false;
        try {
            ret = this.mMediaPlayer.isPlaying();
        } catch (Exception e) {
            Log.e(TAG, "isPlaying_def");
        }
        return ret;
    }

    @Override
    public void pause() {
        try {
            this.mMediaPlayer.pause();
        } catch (Exception e) {
            Log.i(TAG, "pause_def");
        }
    }

    @Override
    public void release() {
        try {
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        } catch (Exception e) {
            Log.i(TAG, "release_def");
        }
        instance = null;
    }

    @Override
    public void replay() {
    }

    @Override
    public void reset() {
        try {
            this.mMediaPlayer.reset();
        } catch (Exception e) {
            Log.i(TAG, "reset_def");
        }
    }

    @Override
    public void seekTo(long msec) {
        try {
            this.mMediaPlayer.seekTo((int) msec);
        } catch (Exception e) {
            Log.e(TAG, "seekTo_def");
        }
    }

    @Override
    public int getAudioStreamCount() {
        return 0;
    }

    @Override
    public void setAudioStream(int index) {
    }

    @Override
    public int getAudioStream(int audioStream) {
        return audioStream;
    }

    @Override
    public String getAudioStreamName(int subIndex) {
        return null;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        try {
            this.mMediaPlayer.setAudioStreamType(streamtype);
        } catch (Exception e) {
            Log.i(TAG, "setAudioStreamType_def");
        }
    }

    @Override
    public void setLooping(boolean looping) {
        try {
            this.mMediaPlayer.setLooping(looping);
        } catch (Exception e) {
            Log.i(TAG, "setLooping_def");
        }
    }

    @Override
    public void start() {
        try {
            // Needs a prepared or paused player; a failure in any other state is only logged at
            // info level.
            this.mMediaPlayer.start();
        } catch (Exception e) {
            Log.i(TAG, "start_def");
        }
    }

    @Override
    public void stop() {
        try {
            this.mMediaPlayer.stop();
        } catch (Exception e) {
            Log.i(TAG, "stop_def");
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceView) {
        this.mMediaPlayer.setDisplay(surfaceView);
    }

    @Override
    public void setPlayThumbnailEnd(String strData, int decodeWidth, int decodeHeight) {
    }

    @Override
    public void setOmxListener(AbsMediaPlayer.OnOmxlistener listener) {
    }

    @Override
    public void setOnUpdateSubtitleListener(AbsMediaPlayer.OnUpdateSubtitlelistener mOnUpdateSubtitleListener) {
    }

    @Override
    public String setSubPath(String pSubFilePath) {
        return null;
    }

    @Override
    public boolean setSubFilePath(String pSubFilePath) {
        return false;
    }

    @Override
    public void setOnStartListener(AbsMediaPlayer.OnVideoStartListener mOnVideoStartListener) {
    }

    @Override
    public void setOnResumeListener(AbsMediaPlayer.OnVideoResumeListener mOnVideoResumeListener) {
    }

    @Override
    public void setOnStopListener(AbsMediaPlayer.OnVideoStopListener mOnVideoStopListener) {
    }

    @Override
    public void setOnPauseListener(AbsMediaPlayer.OnVideoPauseListener mOnVideoPauseListener) {
    }

    @Override
    public void setOnSeekComleteListener(AbsMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOnSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setSubtitle(int subIndex) {
    }

    @Override
    public int getSubtitleCount() {
        return 0;
    }

    @Override
    public int getSubtitle(int subIndex) {
        return subIndex;
    }

    @Override
    public String getSubtitleName(int subIndex) {
        return null;
    }

    @Override
    public void setSubtitleTextColor(int subTxtColor) {
    }

    @Override
    public void setSubtitleTextSize(int subTxtSize) {
    }

    @Override
    public void setSubtitleTextStyle(int subTxtStyle) {
    }

    @Override
    public void setSubtitleTextTypeface(int subTxtTypeface) {
    }

    @Override
    public void setSubtitleVisible(boolean subtitleVisible) {
    }

    @Override
    public boolean getSubtitleVisible() {
        return false;
    }

    @Override
    public float getSubTitleDelay() {
        return 0.0f;
    }

    @Override
    public void setSubTitleDelay(float delayTime) {
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public int getPercentage() {
        return 0;
    }

    @Override
    public Bitmap getSubView() {
        return null;
    }

    @Override
    public void setScreenShotListener(AbsMediaPlayer.OnScreenShotListener onEventListener) {
    }

    @Override
    public void setChar(String charSet) {
    }

    @Override
    public void setFtpChar(String charSet) {
    }

    @Override
    public void setGPU(String value) {
    }

    @Override
    public void setOMXCodec(boolean bOMX) {
    }

    @Override
    public String getSubtitleLanguage(int subIndex) {
        return null;
    }

    @Override
    public boolean sysCaptureInit() {
        return false;
    }

    @Override
    public boolean sysCapture(String strpath, int w, int h) {
        return false;
    }
}
