/*
 * Wraps a native media engine behind the AbsMediaPlayer interface. Most public methods forward
 * straight to a matching nt-prefixed native method, while the playback calls also drive a wake
 * lock and the surface's keep-screen-on flag. Events come in through the static
 * postEventFromNative, which queues them on an EventHandler bound to the creating thread's looper,
 * or to the main looper. The handler passes each event code to the listener stored by the matching
 * setter. Instances come from getInstance: attach a surface with setDisplay, set a source, then
 * start. reset drops queued events, and release clears most listeners before freeing the native
 * player.
 */
package cn.pellador.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class CorePlayer extends AbsMediaPlayer {
	/**
	 * handleMessage switches on these codes; a code with no case below, or one whose case has no
	 * listener set, is dropped without a callback.
	 */
	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_BUFFERING_UPDATE = 3;
	private static final int MEDIA_SEEK_COMPLETE = 4;
	private static final int MEDIA_SET_VIDEO_SIZE = 5;
	private static final int MEDIA_PLAYBACK_START = 6;
	private static final int MEDIA_PLAYBACK_PAUSED = 7;
	private static final int MEDIA_PLAYBACK_RESUME = 8;   
    private static final int MEDIA_PLAYBACK_STOPED = 9; //停止
	private static final int MEDIA_UPDATE_SUBTITLE = 10; //字幕
	private static final int MEDIA_SET_SURFACESIZE = 11;
	private static final int MEDIA_VIDEOCODED_OMX = 12; //视频为OMX解码
	private static final int MEDIA_SCREENSHOT = 13; //截图
	private static final int MEDIA_ERROR = 100;
	public static final String TAG = "CorePlayer";
	public String subDir;
	public Bitmap SubView;
	/**
	 * Null only when neither the constructing thread nor the main looper is available;
	 * postEventFromNative then drops every event.
	 */
	private CorePlayer.EventHandler mEventHandler;
	public String charSet = "UTF-8";
	public   String GUIcharSet = "UTF-8";

	/**
	 * Built by setWakeMode; until it has been called, stayAwake only records the flag.
	 */
	@SuppressLint("Wakelock")
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * The surface keeps the screen on only while both this flag and mStayAwake are true; see
	 * updateSurfaceScreenOn.
	 */
	private boolean mScreenOnWhilePlaying;
	private boolean mStayAwake;
	private boolean UseOMXCodec=false;
	private  String GPUModule;
	private SurfaceHolder mSurfaceHolder;

	AbsMediaPlayer.OnVideoStartListener mOnVideoStartListener=null;
	AbsMediaPlayer.OnErrorListener mOnErrorListener=null;
	AbsMediaPlayer.OnCompletionListener mOnCompletionListener=null;
	AbsMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener =null;
	AbsMediaPlayer.OnPreparedListener mOnPreparedListener=null;
	AbsMediaPlayer.OnVideoStopListener mOnVideoStopListener =null;
	AbsMediaPlayer.OnVideoResumeListener mOnVideoResumeListener=null;
	AbsMediaPlayer.OnVideoPauseListener mOnVideoPauseListener=null;
	AbsMediaPlayer.OnUpdateSubtitlelistener mOnUpdateSubtitlelistener=null;
	AbsMediaPlayer.OnOmxlistener mOmxlistener;
	AbsMediaPlayer.OnScreenShotListener mScreenShotListener ;

	static {
		// Loads the core library first, then one system library chosen by SDK level. Exactly 18
		// gets sys4.3, 19 and above gets sys4.4, and anything older gets sys; for example, SDK 17
		// falls to the else branch and loads sys.
		System.loadLibrary("coreplayer");
		if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			System.loadLibrary("sys4.3");
		} else if (Build.VERSION.SDK_INT >= 19) {
			System.loadLibrary("sys4.4");
		} else {
			System.loadLibrary("sys");
		}

	}

	//设置唤醒锁模式
	@SuppressLint("Wakelock")
	public void setWakeMode(Context context, int mode)
	{
		// Remembers whether the old lock was held so the replacement can be re-acquired, which
		// keeps the device awake when the mode changes during playback.
		boolean washeld = false;
		if (this.mWakeLock != null)
		{
			 if (this.mWakeLock.isHeld())
			 {
				 washeld = true;
				 // Released before the reference is dropped, so the old lock is not left held with
				 // nothing pointing to it.
				 this.mWakeLock.release();
			 }
			 this.mWakeLock = null;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); //获取系统服务对象
		// The caller's mode is ORed with a fixed flag bit; the tag is the framework MediaPlayer
		// class name.
		this.mWakeLock = pm.newWakeLock(0x20000000 | mode, MediaPlayer.class.getName());//按给定模式创建唤醒锁
		// Not reference-counted, so one release undoes any number of acquires; stayAwake relies on
		// this when it releases only once.
		this.mWakeLock.setReferenceCounted(false);
		if (washeld) {
			this.mWakeLock.acquire();
		}
	}

	/**
	 * Called with true by start, replay and corePlayStart, and with false by pause, stop, reset
	 * and release. The isHeld checks skip redundant acquire or release calls. mStayAwake is
	 * recorded even when there is no wake lock, so keep-screen-on still follows playback when
	 * setWakeMode was never called.
	 */
	final void stayAwake(boolean awake){
		if (this.mWakeLock != null){
			if((awake) && (!this.mWakeLock.isHeld())){
				this.mWakeLock.acquire();
			} else if((!awake) && (this.mWakeLock.isHeld())){
				this.mWakeLock.release();
			}
		}
		this.mStayAwake = awake;
		updateSurfaceScreenOn();
	}
	private void updateSurfaceScreenOn()
	{
		if( this.mSurfaceHolder != null)
		{
			Log.i(TAG,"mScreenOnWhilePlaying"+this.mScreenOnWhilePlaying+"mStayAwake"+this.mStayAwake);
         // Example: after setScreenOnWhilePlaying(true), a pause gives true && false and clears
         // keep-screen-on; the next start sets it again.
         this.mSurfaceHolder.setKeepScreenOn((this.mScreenOnWhilePlaying) && (this.mStayAwake));
		}
	}

	public void setlogEnable() {
		ntSetLogEnable(false);
	}

	public static CorePlayer getInstance(Object weak)
	{
		return new CorePlayer(weak);
	}

	/**
	 * Private; getInstance is the factory. The handler binds to the calling thread's looper so
	 * listener callbacks run on that thread, and it falls back to the main looper for threads
	 * without one. nativeInit runs after the handler is in place, so events posted from then on
	 * find it.
	 */
	private CorePlayer(Object weak)
	{
		Looper looper = Looper.myLooper();
		if (looper != null) this.mEventHandler = new CorePlayer.EventHandler(this, this,looper);
		else{
			looper = Looper.getMainLooper();
			if (looper != null) this.mEventHandler = new EventHandler(this, this,looper);
			else this.mEventHandler = null;
		}
		nativeInit(weak);
	}




	public static native void nativeInit(Object paramObject);

	@Override
	public int getPercentage()
	{
		return ntGetCacheLevel();
	}

	/**
	 * Static, so no player instance is needed. The size is handed over through ntSetThumbSize
	 * before extraction; setPlayThumbnailEnd goes through the same static setter. The native
	 * result is returned unchanged.
	 */
	public static int extractThumb(String videoPath, String savePath, int width, int height,int second)
	{
		ntSetThumbSize(width, height);
		return ntExtractThumb(videoPath,savePath,second);
	}
	
	public static int getFileDuration(String path)
	{
		return ntGetFileDuration(path);
	}

	public static native int ntGetFileDuration(String path);

	public native boolean ntExtPlayerPrepareSeek(int arg);
	
	public native void ntExtPlayerSyncTime(int arg);
	
	public native boolean ntExtPlayerPrepareSeekOver(int arg);
	
	public native void ntExtPlayerTellVideoSize(int arg1, int arg2);

	public static native void ntSetLogEnable(boolean isShowLog);

	public native void ntSetDataSource(String url,long offset);

	public native void ntPause();

	public native void ntStop();
	
	public native void ntRelease();

	public native void ntReset();

	public native void ntSeekTo(long position);

	public native void ntSetVideoSurface(Surface surface);

	/**
	 * Passed to ntExtractMeidaInfo to be filled. Width and height are shorts, so they hold values
	 * up to 32767.
	 */
	public static class MeidaInfo
	{
	 public int duration;
	 public long filesize;
	 public short videoWidth;
	 public short videoHeight;
	}

	@Override
	public void setOMXCodec(boolean UseOMXCodec){
	 this.UseOMXCodec=UseOMXCodec;
	}

	@Override
	public void setGPU(String GPU)
	{
		this.GPUModule=GPU;
	}

	public static native void ntExtractMeidaInfo(String path,MeidaInfo info);
	
	@Override
	public boolean getCurrentFrame(String path,Activity rootView,int width,int height,int imageType)
	{
		boolean ok = ntGetCurrentFrame(path);
		if (!ok) return ok;
		return ok;
	}

	public native boolean ntGetCurrentFrame(String savePath);

	@Override
	public void prepare() {

	}

	public static native int ntExtractThumb(String videoPath, String savePath, int second);
	
	public static native void ntSetThumbSize(int width,int height);

	@Override
	public void prepareAsync() {

	}

	@Override
	public void setDataSource(Context context, String path, long offset) {
		// The path and offset go to native unchanged; the Uri overload below passes the Uri's
		// string form instead.
		ntSetDataSource(path, offset);
	}

	@Override
	public void setDataSource(Context context, Uri uri, long offset) {
		ntSetDataSource(uri.toString(), offset);
	}

	public native boolean ntStart();
	@Override
	public void start()
	{
		// The wake lock and the screen flag are set before native start is called.
		stayAwake(true);
        ntStart();
	}

	@Override
	public void release()
	{
		// Listeners are cleared before ntRelease. Events already queued on the handler then find
		// null at dispatch and are dropped, so they do not reach the caller after release.
		stayAwake(false);
		updateSurfaceScreenOn();
		this.mOnVideoStartListener=null;
		this.mOnCompletionListener=null;
		this.mOnErrorListener=null;
		this.mOnPreparedListener=null;
        this.mOnVideoPauseListener=null;
		this.mOnVideoResumeListener=null;
		this.mOnVideoSizeChangedListener =null;
		this.mOnUpdateSubtitlelistener=null;
		ntRelease	();
	}


	@Override
	public  void replay() {
		stayAwake(true);
		ntStart();
	}

	/**
	 * Frees the native player after clearing only the start and size listeners, and without
	 * changing the wake lock or the screen flag.
	 */
	public void releaseConvert(){
		this.mOnVideoStartListener=null;
		this.mOnVideoSizeChangedListener =null;
		ntRelease();
	}

	public native boolean ntIsPaused();
	public native boolean ntIsPlaying();
	@Override
	public boolean isPlaying() {
		return (!ntIsPaused());
	}


	public native long ntGetCurrentPosition();
	@Override
	public long getCurrentPosition() {
		return ntGetCurrentPosition();
	}
	
	
	public native  long ntGetDuration();
	public native  float ntGetCachePercentage();
	public native  float ntGetPercentage();

	@Override
	public long getDuration() {
		return ntGetDuration();
	}
    public native int ntGetReadSpeed();
	

	
	
	public native boolean ntInitConvert(String path);

	public boolean initConvert(String path){
		return ntInitConvert(path);
	}
	
	public native void ntSetPlayEndThumb(String paramString);

	@Override
	public void setPlayThumbnailEnd(String thumb, int width, int height) {
		// The size goes through the same static ntSetThumbSize as extractThumb, before the path is
		// handed over.
		ntSetThumbSize(width, height);
		ntSetPlayEndThumb(thumb);
	}

	public native int ntGetVideoWidth();

	@Override
	public int getVideoWidth() {

		return ntGetVideoWidth();
	}

	public native int ntGetVideoHeight();

	@Override
	public int getVideoHeight() {
		return ntGetVideoHeight();
	}
	
	

	public native int ntGetAudioStream();

	@Override
	public int getAudioStream(int index) {
		return ntGetAudioStream();
	}

	public native void ntSetAudioStream(int i) ;

	@Override
	public void setAudioStream(int paramInt) {
		ntSetAudioStream(paramInt);
	}

	public native String ntGetAudioStreamName(int i);

	@Override
	public String getAudioStreamName(int paramInt) {
		return ntGetAudioStreamName(paramInt);
	}

	public native int ntGetAudioStreamCount() ;

	@Override
	public int getAudioStreamCount() {
		return ntGetAudioStreamCount();
	}
	
	
	public native int ntGetSubtitle() ;

	/**获取字幕*/
	@Override
	public int getSubtitle(int index) {
		return ntGetSubtitle();
	}

	public native void ntSetSubtitle(int i) ;

	/**设置字幕*/
	@Override
	public void setSubtitle(int paramInt) {
		ntSetSubtitle(paramInt);
	}


	public native String ntGetSubtitleName(int i) ;

	@Override
	/**获取字幕名称*/
	public String getSubtitleName(int paramInt) {
		return ntGetSubtitleName(paramInt);
	}

	public native String ntGetSubtitleLanguage(int i);

	@Override
	public String getSubtitleLanguage(int paramInt) {
		return ntGetSubtitleLanguage(paramInt);
	}

	public native int ntGetSubtitleCount() ;

	@Override
	public int getSubtitleCount() {
		return ntGetSubtitleCount();
	}

	public native boolean ntSetSubtitleFile(String paramString);

	@Override
	/**设置字幕文件*/
	public boolean setSubFilePath(String paramString) {
		return ntSetSubtitleFile(paramString);
	}

	public native boolean ntGetSubtitleVisible() ;

	@Override
	public boolean getSubtitleVisible() {
		return ntGetSubtitleVisible();
	}

	public native void ntSetSubtitleVisible(boolean visible);

	@Override
	public void setSubtitleVisible(boolean visible) {
		ntSetSubtitleVisible(visible);
	}

	@Override
	public void setSubtitleTextSize(int paramInt) {

	}

	@Override
	public void setSubtitleTextColor(int paramInt) {

	}

	/**
	 * @param path 字幕路径
	 */
	@Override
	public String setSubPath(String path) {
		// Only stores the directory in subDir and returns it; nothing is sent to native here.
		this.subDir = path;
		return subDir;
	}

	@Override
	public void setSubtitleTextStyle(int paramInt) {

	}

	@Override
	public void setSubtitleTextTypeface(int paramInt) {

	}

	public native float ntGetSubTitleDelay();

	/**获取字幕延迟*/
	@Override
	public float getSubTitleDelay() {
		return ntGetSubTitleDelay();
	}

	public native void ntSetSubTitleDelay(float delay);
	
	@Override
	public void setSubTitleDelay(float s)
	{
		ntSetSubTitleDelay(s);
	}
	
	@Override
	public Bitmap getSubView() {
		// SubView is a public field this class does not assign, so this returns whatever was last
		// stored in it from outside, or null.
		return SubView;
	}

	@Override
	public void seekTo(long l) {
		ntSeekTo(l);

	}

	public native void ntSetPassword(String paramString1, String paramString2, String paramString3) ;

	public native int ntGetCacheLevel();

	@Override
	public int getSpeed() {
		return ntGetReadSpeed();
	}


    /**
     * These three methods forward their arguments to native unchanged and return the native result
     * where there is one.
     */
    public boolean extPlayerPrepareSeek(int hSec) {
        return ntExtPlayerPrepareSeek(hSec);
    }
    public void extPlayerSyncTime(int nowH) {
        ntExtPlayerSyncTime(nowH);
    }
    
    public void extPlayerTellVideoSize(int w,int h) {
        ntExtPlayerTellVideoSize(w,h);
    }


	@Override
	public boolean sysCaptureInit() {
		return ntSysCaptureInit();
	}

	@Override
	public boolean sysCapture(String path,int lo,int lexl) {
		return ntSysCapture(path,lo,lexl);
	}
	public native boolean ntSysCaptureInit();
	public native boolean ntSysCapture(String path,int gol,int golex);

	@Override
	public void setChar(String deShort) {
		this.charSet = deShort;
	}

	@Override
	public void setFtpChar(String extURI) {
		this.GUIcharSet=extURI;
	}

	@Override
	public void setOmxListener(AbsMediaPlayer.OnOmxlistener listener) {
		this.mOmxlistener = listener;
	}

	@Override
	public void setOnBufferingUpdateListener(AbsMediaPlayer.OnBufferingUpdateListener listener) {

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

	}

	@Override
	public void setOnPauseListener(AbsMediaPlayer.OnVideoPauseListener listener) {
		this.mOnVideoPauseListener = listener;
	}

	@Override
	public void setOnPreparedListener(AbsMediaPlayer.OnPreparedListener listener) {

	}

	@Override
	public void setOnResumeListener(AbsMediaPlayer.OnVideoResumeListener listener) {
		this.mOnVideoResumeListener = listener;
	}

	@Override
	public void setOnSeekComleteListener(AbsMediaPlayer.OnSeekCompleteListener listener) {

	}

	@Override
	public void setOnStartListener(AbsMediaPlayer.OnVideoStartListener listener) {
		this.mOnVideoStartListener = listener;
	}

	@Override
	public void setOnStopListener(AbsMediaPlayer.OnVideoStopListener listener) {
		this.mOnVideoStopListener = listener;
	}

	@Override
	public void setOnUpdateSubtitleListener(AbsMediaPlayer.OnUpdateSubtitlelistener listener) {
		this.mOnUpdateSubtitlelistener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(AbsMediaPlayer.OnVideoSizeChangedListener listener) {
		this.mOnVideoSizeChangedListener = listener;
	}

	@Override
	public void setScreenShotListener(AbsMediaPlayer.OnScreenShotListener listener) {
		this.mScreenShotListener = listener;
	}

	/**设置屏幕常亮*/
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		// A repeat call with the same value does nothing. Without a holder, the flag is still
		// stored and only a warning is logged; it takes effect when setDisplay later calls
		// updateSurfaceScreenOn.
		if (this.mScreenOnWhilePlaying != screenOn) {
			if ((screenOn) && (this.mSurfaceHolder == null)) {
				Log.w("CorePlayer", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
			}
			this.mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}
	@Override
	public void setDisplay(SurfaceHolder surfaceholder) {
		// The holder is stored before the native call, so updateSurfaceScreenOn below applies the
		// current flags to the new surface. A null holder passes a null surface to native.
		this.mSurfaceHolder = surfaceholder;
		Surface surface;
		if (surfaceholder != null)
		{
			surface = surfaceholder.getSurface();
		} else {
			surface = null;
		}
		ntSetVideoSurface(surface);
		updateSurfaceScreenOn();
	}
	@Override
	public void stop() {
		stayAwake(false);
		ntStop();
	}

	@Override
	public void pause() {
		stayAwake(false);
		ntPause();
	}

	@Override
	public void reset() {
		stayAwake(false);
		ntReset();
		// Drops every event still queued, so listeners do not get events from before the reset.
		this.mEventHandler.removeCallbacksAndMessages(null);
	}
	@Override
	public void corePlayStart() {
		stayAwake(true);
		ntPause();
	}
	@Override
	public void setAudioStreamType(int i) {
		
	}

	@Override
	public void setLooping(boolean looping) {
		
	}

	@Override
	public boolean isLooping() {
		return false;
	}

	/**
	 * Entry point for engine events. mediaplayer_ref is cast to CorePlayer, so any other type
	 * throws ClassCastException. Each event becomes a Message with what, arg1 = ar1, arg2 = 0 and
	 * obj = ar2, and is queued so that handleMessage runs on the handler's looper thread rather
	 * than the caller's. Example: what 7 with ar1 1200 reaches onPause with the arguments 1200 and
	 * 0.
	 */
	public static void postEventFromNative(Object mediaplayer_ref, int what, int ar1, Object ar2){
		Log.i("CorePlayer","---------------plcore activity get event "+what+"----------");
		Log.i("CorePlayer","---------------plcore activity get eventAr1 "+ar1+"----------");
		Log.i("CorePlayer","---------------plcore activity get eventAr2 "+ar2+"----------");
		  CorePlayer mp = (CorePlayer)mediaplayer_ref;
		  if (mp != null) {
			  if(mp.mEventHandler != null) {
				  Message m = mp.mEventHandler.obtainMessage(what, ar1, 0, ar2);
				  mp.mEventHandler.sendMessage(m);
			  }
		  }
   }
	/**
	 * Non-static inner class, so the cases reach the listeners through CorePlayer.this; the
	 * constructor uses only the looper argument.
	 */
	private class EventHandler extends Handler {
        
		public EventHandler(AbsMediaPlayer mp, Object mirMediaPlayer, Looper looper) {
			super(looper);
	}
		@Override
		public void handleMessage(Message msg)
		{
			// Each case returns after at most one listener call. MEDIA_PREPARED only logs, while
			// buffering, seek-complete and surface-size events are consumed with no callback.
			switch (msg.what) {
				case CorePlayer.MEDIA_PREPARED:
					Log.i("CorePlayer","---------------get event CorePlayer.MEDIA_PREPARED   2323----------");
					return;
				case CorePlayer.MEDIA_PLAYBACK_COMPLETE:
					if (CorePlayer.this.mOnCompletionListener != null)	{
						CorePlayer.this.mOnCompletionListener.onCompletion(CorePlayer.this);
					}
					return;
				case CorePlayer.MEDIA_BUFFERING_UPDATE:
					return;
				case CorePlayer.MEDIA_SEEK_COMPLETE:
					return;
				// Width comes from arg1; arg2 is 0, as the native event carries one number, so the
				// listeners read both sizes from the player.
				case CorePlayer.MEDIA_SET_VIDEO_SIZE:
					if (CorePlayer.this.mOnVideoSizeChangedListener != null) {
						CorePlayer.this.mOnVideoSizeChangedListener.onVideoSizeChangedListener(CorePlayer.this, msg.arg1, msg.arg2);
					}
					return;
				case CorePlayer.MEDIA_SET_SURFACESIZE:
					return;
				case CorePlayer.MEDIA_PLAYBACK_START:
					Log.i("CorePlayer","---------------get event CorePlayer.MEDIA_PLAYBACK_START----------");
					if (CorePlayer.this.mOnVideoStartListener != null) {
						// obj is cast to String, so a payload of any other type throws here on the
						// handler thread.
						CorePlayer.this.mOnVideoStartListener.onStart(CorePlayer.this, (String) msg.obj);
					}
					return;

				case CorePlayer.MEDIA_PLAYBACK_RESUME:
					Log.i("CorePlayer", "--------------get event CorePlayer.MEDIA_PLAYBACK_RESUME-----------");
					if (CorePlayer.this.mOnVideoResumeListener != null){
						CorePlayer.this.mOnVideoResumeListener.onResume(CorePlayer.this);
					}
					return;

				case CorePlayer.MEDIA_PLAYBACK_PAUSED:
					Log.i("CorePlayer","---------------get event CorePlayer.MEDIA_PLAYBACK_PAUSED----------");
					if (CorePlayer.this.mOnVideoPauseListener != null) {
						CorePlayer.this.mOnVideoPauseListener.onPause(CorePlayer.this, msg.arg1, msg.arg2);
					}

					return;
				case CorePlayer.MEDIA_SCREENSHOT:
					if (CorePlayer.this.mScreenShotListener != null){
						CorePlayer.this.mScreenShotListener.onScreenShot(msg.arg1);
					}
					return; 
					

				case CorePlayer.MEDIA_ERROR:
					if (CorePlayer.this.mOnErrorListener != null) {
						// The last argument is a fixed 0, and arg2 is 0 for anything queued
						// through postEventFromNative.
						CorePlayer.this.mOnErrorListener.onError(CorePlayer.this, msg.arg1, msg.arg2, 0);
					}
					return;
				case CorePlayer.MEDIA_VIDEOCODED_OMX:
					if (CorePlayer.this.mOmxlistener != null) {
						CorePlayer.this.mOmxlistener.onOmx(CorePlayer.this, msg.arg1);
					}
					return;

				case CorePlayer.MEDIA_PLAYBACK_STOPED:
					Log.i("CorePlayer", "--------------get event CorePlayer.MEDIA_PLAYBACK_STOPED-----------");
					if (CorePlayer.this.mOnVideoStopListener != null){
						CorePlayer.this.mOnVideoStopListener.onStop(CorePlayer.this);
					}
					return;
				// The text comes in obj; null means a bitmap subtitle, read through getSubView.
				case CorePlayer.MEDIA_UPDATE_SUBTITLE:
					if (CorePlayer.this.mOnUpdateSubtitlelistener != null) {
						CorePlayer.this.mOnUpdateSubtitlelistener.onUpdateSubtitle(CorePlayer.this, (String) msg.obj);
					}
			}
		}
	}
	
}
