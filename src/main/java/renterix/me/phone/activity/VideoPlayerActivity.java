/*
 * Full-screen video player that turns its launching intent into a source and plays it through
 * VideoView, with VideoPlayerController doing loading, subtitles and progress storage. The source
 * can be a local file, a content URI resolved to a file path, an http URL, or extras that name a
 * server item and a play type. playType picks the route: 0 and 6 go through playPath, which asks
 * the controller for subtitle info with loadCallback. Types 1 to 4 and 7 go through playUrl, which
 * either fetches disc metadata or reloads the stream at the stored quality, and type 5 first
 * fetches an episode list. Player callbacks drive the prepared flag, the loading overlay and menu
 * enablement, while touch gestures share start and target fields that are reset when the finger
 * lifts. Delayed handler messages auto-hide controls and the lock button, and progress is saved
 * before every track switch and on quit.
 */
package renterix.me.phone.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pellador.player.AbsMediaPlayer;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;
import jsonrpc.api.call.model.VidOnMeMode$Playlist;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideo;

import jsonrpc.api.transport.JsonRpcConnection;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.Playlist;
import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.model.TaskInfo;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.database.columns.PlaybackColumns;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.FileOrderComparator;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.FormatUtils;
import renterix.me.lib.view.PlaybackCallback;
import renterix.me.lib.view.VideoView;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.browse.BatteryMonitor;
import renterix.me.phone.browse.SourceActionListener;
import renterix.me.phone.browse.VideoPlayerController;
import renterix.me.phone.dialog.ExternalSubtitleDialog;
import renterix.me.phone.dialog.ExternalSubtitleDialog2;
import renterix.me.phone.view.QualityPopup;
import renterix.me.phone.view.QuickListPopup;
import renterix.me.phone.view.SelectionListener;
import renterix.me.phone.view.SettingListener;
import renterix.me.phone.view.SharePopupWindow;
import renterix.me.phone.view.TextCallback;
import renterix.me.phone.view.TrackListener;
import renterix.me.phone.view.TrackSettingPopup;
import renterix.me.phone.view.VideoControolerPlayerBarView;
import renterix.me.phone.view.VideoSettingPopup;

public class VideoPlayerActivity extends FragmentActivity implements AbsMediaPlayer.OnVideoStartListener, AbsMediaPlayer.OnCompletionListener,
        AbsMediaPlayer.OnUpdateSubtitlelistener, AbsMediaPlayer.OnVideoPauseListener, AbsMediaPlayer.OnErrorListener, AbsMediaPlayer.OnOmxlistener,
        AbsMediaPlayer.OnPreparedListener, AbsMediaPlayer.OnVideoSizeChangedListener, AbsMediaPlayer.OnScreenShotListener,
        AbsMediaPlayer.OnVideoStopListener, AbsMediaPlayer.OnInfoListener, AbsMediaPlayer.OnVideoResumeListener, PlaybackCallback,
        SourceActionListener, TextCallback, TrackListener, SettingListener, SelectionListener,  View.OnSystemUiVisibilityChangeListener,
        AbsMediaPlayer.OnBufferingUpdateListener{
    public final String TAG = "VideoPlayerActivity";
    VideoView videoView;
    /**
     * Window brightness from 0.01 to 1. It is read from the "video.pre" preferences in onCreate,
     * updated by changeBrightness and written back in onDestroy, so it carries over between
     * sessions.
     */
    float brightness;
    TrackSettingPopup touchController;
    TextView subtitleText;
    private int actionBarHeight;
    QuickListPopup quickPopup;
    TextView progressText;
    private TextView titleView;
    TextView speedText;
    ImageView operationPercent;
    private LinearLayout customTitleView;
    AudioManager audioManager;
    int maxVolume;
    /**
     * Set by onCompletion. saveProgress then stores position 0 so a finished video starts from the
     * beginning next time. playUrl and playPath clear it for each new source.
     */
    private boolean completed = false;
    /**
     * Read from the default preferences key "auto.play", which defaults to true. onCompletion
     * advances to the next item only while this is true.
     */
    private boolean autoPlay = false;
    private MenuItem shareItem;
    private MenuItem qualityItem;
    String videoPath;
    /**
     * App chosen to receive a screenshot share. onScreenShot sends the intent to this target's
     * activity component.
     */
    ResolveInfo shareTarget;
    /**
     * Gesture seek state. While fastSeekMode is on, seekByGesture steps seekPosition by fixed 500
     * ms amounts instead of jumping to targetPosition.
     */
    boolean fastSeekMode = false;
    boolean gestureSeeking = false;
    /**
     * -1 means no gesture seek has started. The first seekByGesture call of a gesture stores the
     * current position here, and ACTION_UP puts -1 back.
     */
    long seekPosition = -1;
    long lastSeekPosition = 0;
    long targetPosition = 0;
    /**
     * -1 and -1f mean the start volume or brightness has not been captured for the current gesture
     * yet. ACTION_UP restores both sentinels.
     */
    int startVolume = -1;
    float startBrightness = -1f;
    String videoTitle;
    VideoSettingPopup settingsPopup;
    ImageView subtitleImage;
    /**
     * Start position in milliseconds, taken first from the "video.time.extra" extra. It is zeroed
     * for each new source and captured from the player before a decoder or quality switch.
     */
    long resumePosition = 0;
    int playIndex = 0;
    int playListSize = 0;
    /**
     * Route selector from the "video.play.type" extra, defaulting to 0. 0 and 6 are local-style
     * paths in videoPath; 1 to 4 and 7 are server paths in playFile; 5 is a TV show loaded by
     * tvShowId.
     */
    int playType = 0;
    private int tvShowId = -1;
    /**
     * Recomputed from playListSize in onCreate. It decides whether the controller bar shows the
     * quick list button.
     */
    boolean hasPlayList = true;
    private GestureDetector gestureDetector;
    public boolean controlsVisible = false;
    VideoControolerPlayerBarView controllerBar;
    /**
     * Compared with ACTION_MOVE when the finger lifts, to pick which handler message to send. It
     * is then reset to -1.
     */
    int touchState = -1;
    ImageView gestureImage;
    private RelativeLayout progressLayout;
    ActionBar actionBar;
    View volumeBrightnessView;
    TextView overlayInfo;
    ImageView operationBackground;
    private BatteryMonitor lifecycleHelper;
    String playFile;
    /**
     * When non-null, quitPlayback passes it to checkSubtitle instead of calling stopSession.
     */
    String quitPath;
    String quality = "sd";
    private QualityPopup qualityPopup;
    VideoPlayerController playerController;
    /**
     * True between onStart and onStop, and also flipped by onVideoPause and onVideoResume. onError
     * reports errors only while it is true, and onSystemUiVisibilityChange shows controls only
     * while it is true.
     */
    private boolean resumed = false;
    PlayerHandler handler;
    /**
     * Decoder mode read from the "decode" preference, default 2, each time playFrom starts a
     * video.
     */
    private int decodeMode = 2;
    /**
     * Last visibility value seen by onSystemUiVisibilityChange, kept so each change can be XORed
     * against it to find the bits that flipped.
     */
    private int systemUiVisibility;
    /**
     * Becomes true in onStart or onPrepared of the player. onCreateOptionsMenu keeps the menu
     * disabled until then.
     */
    boolean prepared = false;
    /**
     * Set by onOk when switching to mode 2. If onOmx then reports status 0, a toast is shown; any
     * onOmx call clears the flag.
     */
    private boolean omxPending = false;
    String thumbnail = null;
    private String subtitleCharset;
    private String videoCode;
    LinearLayout nextTvInfoLayout;
    TextView nextTvInfoText;
    ImageView nextTvInfoImage;
    ImageButton lockButton;
    String vmsIp;
    boolean decodeFailed = false;
    private MenuItem settingItem;

    /**
     * Listener objects built once and handed to the controller bar and lock button in onCreate.
     * Each receives this activity.
     */
    private final View.OnClickListener screenSizeListener = new AspectRatioClickListener(this);
    private final View.OnClickListener quickListener = new PanelOpenClickListener(this);
    private final View.OnClickListener nextButtonListener = new NextClickListener(this);
    private final View.OnClickListener prevButtonListener = new PreviousClickListener(this);

    /**
     * Passed to fetchSubtitleInfo by playPath for local-style sources.
     */
    Callback<Playlist> loadCallback = new PlayerInfoCallback(this);

    /**
     * Passed to resetAndLoad by playUrl and onQualitySelected for server streams.
     */
    Callback<TaskInfo> qualityCallback = new MediaInfoCallback(this);

    /**
     * Passed to fetchMetadata when playUrl meets a disc-image style extension such as iso or bdmv.
     */
    final Callback<VidOnMeMode$MetaData> metaCallback = new PlaylistCallback(this);

    /**
     * Receives the episode list that onCreate requests for playType 5.
     */
    private final Callback<List<VidOnMeMode$EpisondesData>> episodesCallback = new EpisodesLoadedTask(this);
    /**
     * GPU name handed to setVideoPath and setErrorVideoPath. It comes from the app URL, else from
     * the "GPU" preference, else an empty string.
     */
    String gpuName;

    private final View.OnClickListener lockButtonListener = new ControlsShowClickListener(this);
    private final View.OnClickListener unlockClickListener = new ControlsHideClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window flags are set before super.onCreate and setContentView, so the first layout
        // is already full-screen with the screen kept on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player_activity);
        String gpu = RenterixMeApp.getInstance().getUrl();
        // If the app holds no URL, fall back to the "GPU" value stored in "renterix.me.pre". An empty
        // string passes on if neither is set.
        if (TextUtils.isEmpty(gpu)) {
            SharedPreferences pre = getSharedPreferences("renterix.me.pre", 0);
            gpu = pre.getString("GPU", "");
        }
        Logger.debug(TAG, "gpu"+gpu);
        gpuName = gpu;

        // Reset here so the menu stays disabled until the player reports it has started.
        prepared = false;
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setLogo(R.drawable.logo);

        // The action bar is set up with a custom title but starts hidden. showControls and
        // hideControls show and hide it together with the controller bar.
        actionBar.hide();
        Intent intent = getIntent();
        // ACTION_VIEW intents come from outside and carry only a data URI with no playlist extras.
        // Every other launch reads the in-app extras.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) { // by intent
            hasPlayList = false;
            videoPath = intent.getDataString();
            Logger.debug(TAG, "getDataString"+videoPath);
            // Content URIs are resolved to a file path through the MediaStore DATA column. If the
            // query returns null or no rows, videoPath becomes null and the dialog below is shown.
            if (videoPath != null && videoPath.startsWith("content:")) {
                String videoPathString = videoPath;
                String[] proj = {MediaStore.Video.Media.DATA};
                Cursor cursor = getContentResolver().query(android.net.Uri.parse(videoPathString),
                        proj, null, null, null);
                String pathString = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    pathString = cursor.getString(index);
                }
                if (cursor != null) {
                    cursor.close();
                }
                videoPath = pathString;
            }
            // Non-http sources are decoded and titled with the file name minus its last extension,
            // so "/sdcard/a.b.mp4" gives "a.b". A name without a dot is used whole.
            if (videoPath != null && !videoPath.startsWith("http://") && !videoPath.startsWith("https://")) { // local and other
                videoPath = Uri.decode(videoPath);
                String videoFileName = new File(videoPath).getName();
                int dotOffset = videoFileName.lastIndexOf('.');
                if (dotOffset != -1) {
                    videoTitle = videoFileName.substring(0, dotOffset);
                    if (!TextUtils.isEmpty(videoTitle))
                        videoTitle = Uri.decode(videoTitle);
                } else {
                    videoTitle = videoFileName;
                }
                videoPath = Uri.parse(videoPath).getPath();

                // Builds a playlist from the sibling videos in the same folder. This sets
                // playIndex and playListSize, which makes hasPlayList true below when the folder
                // has videos.
                loadLocalPlaylist(videoPath);
            } else {  // http url
                // Http titles come from the last path segment minus its extension, so
                // ".../show/movie.mkv" gives "movie". A segment without a dot leaves videoTitle
                // null.
                if (videoPath != null) {
                    videoPath = Uri.decode(videoPath);
                    int config = videoPath.lastIndexOf('/');
                    if (config != -1) {
                        String stringTitle = videoPath.substring(config + 1, videoPath.length());
                        if (!TextUtils.isEmpty(stringTitle)) {
                            int tmpDot = stringTitle.lastIndexOf('.');
                            if (tmpDot != -1) {
                                stringTitle = stringTitle.substring(0, tmpDot);
                                if (!TextUtils.isEmpty(stringTitle)) {
                                    stringTitle = Uri.decode(stringTitle);
                                    videoTitle = stringTitle;
                                }
                            }
                        }
                    }
                }
            }
        } else { // by player activity
            // Missing extras keep their field defaults: playType 0, tvShowId -1, resumePosition 0
            // and a null path.
            if (intent.getExtras() != null) {
                videoPath = intent.getStringExtra("video.path.extra");
                resumePosition = intent.getLongExtra("video.time.extra", 0);
                playIndex = intent.getIntExtra("video.position", 0);
                playListSize = intent.getIntExtra("video.list.totalsize", 0);
                playFile = intent.getStringExtra("video.vidonme.play.file");
                playType = intent.getIntExtra("video.play.type", 0);
                tvShowId = intent.getIntExtra("video.tvshow.id", -1);
                videoTitle = intent.getStringExtra("video.play.name");
                videoCode = intent.getStringExtra("video.code");
                vmsIp = intent.getStringExtra("video.vms.play.ip");
                thumbnail = intent.getStringExtra("vms.thumbnail");
            }
        }
        hasPlayList = playListSize != 0;
        // Only a local route with no path bails out here. Because it happens before any view or
        // controller is created, lifecycle methods null-check those fields.
        if (videoPath == null && playType == 0) {
            showUnavailableDialog();
            return;
        }
        customTitleView = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_title, null);
        titleView = (TextView) customTitleView.findViewById(R.id.video_title_id);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(customTitleView, lp);

        videoView = (VideoView) findViewById(R.id.video_player_activity_videoview_id);
        // Every player event is routed to this activity's AbsMediaPlayer listener methods below.
        videoView.setOnStartListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnSurfaceListener(this);

        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnStopListener(this);
        videoView.setOnOmxListener(this);
        videoView.setOnUpdateSubtitleListener(this);
        videoView.setOnPauseListener(this);
        videoView.setOnResumeListener(this);
        videoView.setBufferingUpdateListener(this);
        videoView.setInfoListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.setOnScreenShotListener(this);
        speedText = (TextView) findViewById(R.id.video_player_progressbar_speed);
        gestureImage = (ImageView) findViewById(R.id.gesture_im);
        progressLayout = (RelativeLayout) findViewById(R.id.video_player_progressbar);
        progressText = (TextView) findViewById(R.id.video_player_progressbar_tv);
        subtitleImage = (ImageView) findViewById(R.id.mediaplayer_subtitle);
        subtitleText = (TextView) findViewById(R.id.mediaplayer_sutitle_tv);
        overlayInfo = (TextView) findViewById(R.id.mediaplayer_overlay_info);
        operationBackground = (ImageView) findViewById(R.id.operation_bg);
        operationPercent = (ImageView) findViewById(R.id.operation_percent);
        volumeBrightnessView = findViewById(R.id.operation_volume_brightness);
        nextTvInfoLayout = (LinearLayout) findViewById(R.id.next_tv_info_ll);
        nextTvInfoText = (TextView) findViewById(R.id.next_tv_info);
        nextTvInfoImage = (ImageView) findViewById(R.id.next_tv_info_im);
        lockButton = (ImageButton) findViewById(R.id.mediaplayer_unlock);
        lockButton.setOnClickListener(unlockClickListener);

        controllerBar = new VideoControolerPlayerBarView(this);
        touchController = new TrackSettingPopup(this);
        settingsPopup = new VideoSettingPopup(this);
        quickPopup = new QuickListPopup(this);
        qualityPopup = new QualityPopup(this);
        // The handler must exist before VideoPlayerController is built, since the controller
        // receives it.
        handler = new PlayerHandler(this);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));

        TextView videoContentView = (TextView) findViewById(R.id.mediaplaycontent_id);

        playerController = new VideoPlayerController(this, handler, videoView, subtitleText, subtitleImage);
        // The controller is warmed up and the subtitle style applied before any source is loaded
        // below.
        playerController.warmUp();
        playerController.applySubtitleStyle(subtitleText);

        // Registered here and unregistered in onDestroy. The helper is bound to the custom title
        // view.
        lifecycleHelper = new BatteryMonitor(customTitleView);
        lifecycleHelper.register(this);

        // setup widget listeners
        controllerBar.setCotrollShowListener(this);
        controllerBar.setAnchorView(videoView);
        controllerBar.setPosition(playIndex, playListSize);
        controllerBar.setNextButtonListener(nextButtonListener);
        controllerBar.setPrevButtonListener(prevButtonListener);
        controllerBar.setLockButtonListener(lockButtonListener);
        controllerBar.setFitWindowView(videoContentView);
        controllerBar.setQuickVisibility(hasPlayList);
        controllerBar.setScreenSizeListener(screenSizeListener);
        controllerBar.setOnQuickListener(quickListener);
        controllerBar.setCorPlayerSettingControll(videoView);

        // The track popup serves the setting menu for local types 0 and 6; settingsPopup serves
        // all other types.
        touchController.attachTo(videoView);
        touchController.setListener(this);
        touchController.setCallback(this);
        settingsPopup.attachTo(videoView);
        settingsPopup.setListener(this);
        settingsPopup.setCallback(this);
        quickPopup.setAnchorView(videoView);
        quickPopup.setShowListener(this);
        quickPopup.setItemSelectListener(this);
        quickPopup.setSelectedIndex(playIndex);
        qualityPopup.setupViews();
        qualityPopup.setQualityListener(this);
        qualityPopup.setDismissListener(this);
        controllerBar.setCorePlayerController(videoView);
        touchController.setTrackProvider(videoView);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Disables the controller bar buttons now. Menu items do not exist yet;
        // onCreateOptionsMenu handles them.
        setMenuEnabled(false);
        SharedPreferences prefs = getSharedPreferences("video.pre", 0);
        brightness = prefs.getFloat("brightness", 0.5f);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(VideoPlayerActivity.this);
        autoPlay = p.getBoolean("auto.play", true);
        int charset = p.getInt("subcharchoose", 0);
        // The stored "subcharchoose" index, default 0, picks an entry from
        // MediaFiles.getCharsetNames(). The chosen charset is handed to setVideoPath in playFrom.
        subtitleCharset = MediaFiles.getCharsetNames()[charset];
        // The stored value is normalised before use: a value of 0 or less becomes 0.5, and a value
        // under 0.01 is raised to 0.01. For example, a saved 0.005 is applied as 0.01.
        if (brightness != -1) {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            if (brightness <= 0) {
                brightness = 0.5f;
            }
            if (brightness < 0.01f) {
                brightness = 0.01f;
            }
            attributes.screenBrightness = brightness;
            this.getWindow().setAttributes(attributes);
        }


        if (playType == 0 || playType == 6) {
            Logger.debug(TAG, "play local");
            playPath(playIndex, videoPath);
        } else if (playType == 1 || playType == 2 || playType == 3 || playType == 4 || playType == 7) {
            Logger.debug(TAG, "play vidonme");
            // The JSON-RPC host must be set to the server address before any server call.
            // onDestroy clears it again.
            JsonRpcConnection.getInstance().setHost(vmsIp);
            playUrl(playIndex, playFile);
        } else if (playType == 5) {
            Logger.debug(TAG, "play tvShow vidonme");
            quality = loadQuality();
            setProgressVisible(true);
            // A TV show needs an id. With one, playback starts from 0 and waits for
            // episodesCallback; without one, the unavailable dialog is shown.
            if (tvShowId != -1) {
                resumePosition = 0;
                MobclickAgent.onEvent(VideoPlayerActivity.this, "PlayNumber", "RenterixServer");  // add umeng event
                playerController.fetchEpisodes(episodesCallback, tvShowId);
            } else {
                showUnavailableDialog();
            }
        }
        updateTitle();
        // Theme action bar height, used to place the quality popup just below the status bar and
        // action bar.
        TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        setSystemUiVisible(false); // auto hidden system ui
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        // Each session starts unlocked. isLocked reads the same "videolock" key.
        saveLockState(false);
        Logger.debug(TAG, "onCreate" + videoPath + "mBrightness" + startBrightness);
    }

    /**
     * Lists the files in the parent directory of path that VideoFileFilter accepts, sorts them
     * with FileOrderComparator and stores them as VideoItems in the app singleton. playLocalFile
     * and the quick list read that list. playIndex becomes the index of the entry whose absolute
     * path equals path, and stays 0 if none matches. For example, "/v/b.mp4" among a.mp4, b.mp4
     * and c.mp4 gives playIndex 1 and playListSize 3. If listFiles returns null, for instance for
     * an unreadable folder, the result is size 0 and an empty list.
     */
    private void loadLocalPlaylist(String path) {
        //get directory
        File tmpFile = new File(path);
        String filePath = tmpFile.getParent();
        File videoDir = new File(filePath);
        File[] videoFiles = videoDir.listFiles(new VideoFileFilter(VideoPlayerActivity.this));
        if (videoFiles != null) {
            Arrays.sort(videoFiles, new FileOrderComparator());
        }
        // Generate playlist
        playIndex = 0;
        playListSize = (videoFiles == null) ? 0 : videoFiles.length;
        List<VideoItem> items = new ArrayList<>();
        for (int i = 0; videoFiles != null && i < videoFiles.length; i++) {
            String sName = videoFiles[i].getAbsolutePath();
            String videoName = videoFiles[i].getName();
            // Each item title is the file name minus its last extension, URI-decoded, so
            // "ep%201.mkv" gives "ep 1".
            int config = videoName.lastIndexOf('.');
            if (config != -1) {
                videoName = videoName.substring(0, config);
                if (!TextUtils.isEmpty(videoName)) {
                    videoName = Uri.decode(videoName);
                }
            }
            videoPath = Uri.parse(videoPath).getPath();
            // construct video info object
            VideoItem v = new VideoItem();
            v.setTitle(videoName);
            Episode detail = new Episode();
            detail.setName(videoName);
            detail.setPath(Uri.decode(sName));
            v.setFile(detail);
            if (path.equals(sName)) {
                playIndex = i;
            }
            items.add(v);
        }
        RenterixMeApp.getInstance().setVideos(items);
    }

    /**
     * commit writes synchronously, so a following isLocked call already sees the new value.
     */
    void saveLockState(boolean locked) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("videolock", locked);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoPlayerActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // playerController is null when onCreate returned early. Otherwise this re-registers what
        // onPause released.
        if (playerController != null) {
            playerController.register();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(TAG, "onConfigurationChanged");
        // On either orientation, playback is restarted if it is not running. This also resumes a
        // video that was paused.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (videoView != null && !videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_option, menu);
        shareItem = menu.findItem(R.id.action_play_share);
        qualityItem = menu.findItem(R.id.action_play_video_quality_id);
        settingItem = menu.findItem(R.id.action_play_setting);
        // The menu can be created after playback has started. Items are disabled only while not
        // yet prepared, so a late menu is not left disabled.
        if (!prepared) {
            setMenuEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        Logger.debug(TAG, "onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumed = true;
        Logger.debug(TAG, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoPlayerActivity");  //友盟统计页面
        MobclickAgent.onPause(this);
        Logger.debug(TAG, "Activity onPause");
        if (videoView != null) {
            // Playback pauses whenever the activity leaves the foreground, and the controller
            // releases what onResume registers.
            videoView.pause();
        }
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (lifecycleHelper != null) {
                lifecycleHelper.unregister(this);
            }
        } catch (Exception cause) {
            // handled by try catch
        }
        Logger.debug(TAG, "onDestroy");
        if (handler != null) {
            // Drops any pending message 5, which onPause of the player sends, before the view is
            // released.
            handler.removeMessages(5);
        }
        if (videoView != null) {
            videoView.release();
        }
        // Stores the last applied brightness; onCreate reads it back in the next session.
        final float brightness = this.brightness;
        SharedPreferences prefs = getSharedPreferences("video.pre", 0);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putFloat("brightness", brightness);
        ed.commit();
        if (playerController != null) {
            playerController.resetAppState();
        }
        try {
            Runtime.getRuntime().gc();
        } catch (Exception cause) {
            // handled by try catch
        }
        // Clears the server host that onCreate set for the server routes.
        JsonRpcConnection.getInstance().setHost((String) null);

        if (playerController != null) {
            playerController.deleteTmpImage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean locked = isLocked();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // While locked, the back key is swallowed and only restarts the 3000 ms timer for
            // message 8, the same timer onSystemUiVisibilityChange uses.
            if (locked) {
                handler.removeMessages(8);
                handler.sendEmptyMessageDelayed(8, 3000);
                return true;
            }
            Logger.info(TAG, "quit");
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            // Progress is saved before the session is stopped and the view released. The default
            // handling that follows then closes the activity.
            saveProgress();
            quitPlayback();
            if (videoView != null) {
                videoView.release();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // handle system volume
            return locked;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button does the same cleanup as the back key but finishes explicitly.
            case android.R.id.home:
                Logger.info(TAG, "quit");
                if (videoView != null) {
                    videoView.getPlayerMode();
                }
                saveProgress();
                quitPlayback();
                if (videoView != null) {
                    videoView.release();
                }
                finish();
                break;
            case R.id.action_play_video_quality_id:
                if (qualityPopup != null) {
                    // The auto-hide timer is cancelled first so the bar does not vanish while the
                    // popup is open.
                    cancelHideControls();
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // The popup is placed below the status bar and action bar: the visible frame
                    // top plus the theme action bar height.
                    int offY = r.top + actionBarHeight;
                    qualityPopup.showAt(videoView, quality, offY);
                }
                break;
            case R.id.action_play_share:
                cancelHideControls();
                new SharePopupWindow(VideoPlayerActivity.this, new ShareTargetListener(VideoPlayerActivity.this)).showAtTop(getWindow().getDecorView());
                break;
            case R.id.action_play_setting:
                // Local types use the track popup; server types use settingsPopup, filled with the
                // subtitle list, subtitle map and the current decoder. Both are 2/5 of the screen
                // width, so a 1920 px wide screen gives 768 px.
                if (playType == 0 || playType == 6) {
                    if (touchController != null && !touchController.isShowing()) {
                        cancelHideControls();
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int offY = r.top;
                        int controlbarHeight = controllerBar.getHeight();
                        int actionbarHeight = actionBar.getHeight();
                        int width = DisplayUtils.getScreenWidth(VideoPlayerActivity.this) * 2 / 5;
                        touchController.show(offY + actionbarHeight, controlbarHeight, DisplayUtils.getScreenHeight(VideoPlayerActivity.this), width, playType);
                    }
                } else {
                    if (settingsPopup != null && !settingsPopup.isShowing()) {
                        cancelHideControls();
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int offY = r.top;
                        int controlbarHeight = controllerBar.getHeight();
                        int heightActionBar = actionBar.getHeight();
                        playerController.loadSubtitleList(settingsPopup);
                        playerController.loadSubtitleMap(settingsPopup);
                        int decoder = videoView.getPlayerMode();
                        settingsPopup.selectDecoder(decoder);
                        int width = DisplayUtils.getScreenWidth(VideoPlayerActivity.this) * 2 / 5;
                        settingsPopup.show(offY + heightActionBar, controlbarHeight, DisplayUtils.getScreenHeight(VideoPlayerActivity.this), width);
                    }
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart(AbsMediaPlayer mp, String url) {
        // Playback is live: the loading overlay hides, the menu is enabled and message 7 is posted
        // after 1 s.
        prepared = true;
        setProgressVisible(false);
        setMenuEnabled(true);
        controllerBar.setPosition(playIndex, playListSize);
        handler.sendEmptyMessageDelayed(7, 1000);
        if (playType == 0 || playType == 6) {
            playerController.selectSubtitle(videoTitle);
            playerController.selectAudioTrack();
        } else {
            // Server streams reapply the external subtitle path. Only the file name after the last
            // slash is passed, so "/subs/a.srt" gives "a.srt".
            String host = playerController.getSubPath();
            if (host != null) {
                Logger.debug(TAG, "renterixExtSubPath" + host);
                playerController.setSubtitleValue(new SubtitleSetCallback(this, host), host.substring(host.lastIndexOf("/") + 1, host.length()));
            }
        }
    }

    @Override
    public void onCompletion(AbsMediaPlayer mp) {
        completed = true;
        // The next item plays only if autoPlay is on and the current item is not the last. With 3
        // items, index 1 moves to 2, while index 2 saves, quits and finishes. The loader called is
        // the one that matches playType.
        if (playIndex != -1 && playIndex < playListSize - 1 && autoPlay) {
            playIndex++;
            if (playType == 0 || playType == 6) {
                playLocalFile(playIndex);
            } else if (playType == 1) {
                playMovie(playIndex);
            } else if (playType == 2) {
                playPrivateVideo(playIndex);
            } else if (playType == 7) {
                playLocalItem(playIndex);
            } else if (playType == 3) {
                playEpisode(playIndex);
            } else if (playType == 4) {
                playlistItemAt(playIndex);
            }
        } else {
            saveProgress();
            quitPlayback();
            if (videoView != null) {
                videoView.release();
            }
            finish();
        }
    }

    @Override
    public boolean onError(AbsMediaPlayer mp, int what, int type, int extra) {
        // Errors are ignored while not resumed. extra -1 shows the dialog; any other value is
        // handled by PlaybackErrorTask on the handler. The method always returns true.
        if (resumed) {
            if (extra == -1) {
                decodeFailed = false;
                showUnavailableDialog();
            } else {
                handler.post(new PlaybackErrorTask(this, extra));
            }
        }
        return true;
    }

    @Override
    public void onOmx(AbsMediaPlayer mp, int status) {
        if (status == 0 && omxPending) {
            Toast.makeText(VideoPlayerActivity.this, R.string.unavailable_Hardwaresolution_plus, Toast.LENGTH_SHORT).show();
        }
        omxPending = false;
    }

    @Override
    public void onUpdateSubtitle(AbsMediaPlayer mp, String content) {
        Bitmap bm = mp.getSubView();
        // A null content means a bitmap subtitle taken from getSubView; otherwise the text view
        // shows the text and the image is hidden.
        if (content == null) {
            subtitleImage.setImageBitmap(bm);
            subtitleImage.invalidate();
            subtitleImage.setVisibility(View.VISIBLE);
            if (videoView != null) {
                // The image is as wide as the screen unless the video is narrower. In that case it
                // is screen height times the video aspect. For a 1920x1080 screen and a 960x720
                // video: 1080*960/720 = 1440. Its height keeps the bitmap's aspect, so a 720x60
                // bitmap at width 1440 is 120 tall.
                int subtitleWidth = DisplayUtils.getScreenWidth(this);
                int videoWidth = videoView.getVideoWidth();
                if (videoWidth < subtitleWidth) {
                    subtitleWidth = DisplayUtils.getScreenHeight(this) * videoWidth / videoView.getVideoHeight();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subtitleWidth,
                        bm.getHeight() * subtitleWidth / bm.getWidth());
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                subtitleImage.setLayoutParams(params);
            }
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setText(content);
            subtitleText.setVisibility(View.VISIBLE);
            subtitleImage.setVisibility(View.GONE);
        }
        Logger.debug(TAG, "sutitle" + (bm == null ? 0 : bm.getWidth()) + " h" + (bm == null ? 0 : bm.getHeight()));
    }

    @Override
    public void onVideoSizeChangedListener(AbsMediaPlayer mp, int width, int height) {
        setProgressVisible(false);
    }

    @Override
    public void onPause(AbsMediaPlayer mp, int what, int extra) {
        // For what equal to 1, the loading overlay shows the player's percentage and its speed
        // through MediaFiles.formatSize with "/s". A speed of -1 leaves the speed text untouched.
        // Message 5 is then sent, and onResume of the player removes it.
        if (what == 1) {
            if (progressLayout != null && progressText != null && speedText != null) {
                progressLayout.setVisibility(View.VISIBLE);
                int percent = videoView.getPercentage();
                progressText.setText(percent + "%");
                int speed = videoView.getSpeed();
                if (speed != -1) {
                    speedText.setText(MediaFiles.formatSize(speed) + "/s");
                }
                handler.sendEmptyMessage(5);
            }
        }
    }

    // shows or hides the controller bar and action bar
    public final void toggleControls() {
        // Both branches cancel and then reschedule the hide timer. Without the cancel, a second
        // pending message 1 could hide the controls early.
        if (controllerBar == null || !controllerBar.isShowing()) {
            controlsVisible = true;
            setSystemUiVisible(true);
            showControls();
            cancelHideControls();
            scheduleHideControls();
        } else {
            controlsVisible = false;
            controllerBar.hide();
            actionBar.hide();
            cancelHideControls();
            scheduleHideControls();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug(TAG, "onTouchEvent");
        if (gestureDetector != null) {
            // The gesture detector sees every event first. Only the finger lift is handled here,
            // to commit a gesture seek and reset the gesture state.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // A seek is committed only if a non-zero seek gesture ran. In convert mode the
                // position is cut to whole seconds: 83,750 ms becomes 83, and the seek goes to
                // 83,000 ms.
                if (gestureSeeking && videoView != null && seekPosition != -1) {
                    long position = fastSeekMode ? seekPosition : targetPosition;
                    if (videoView.isConvertMode()) {
                        int newPosition = (int) (position / 1000);
                        videoView.setConvertPrepareSeek(newPosition);
                        videoView.seekTo((long) (newPosition * 1000));
                    } else {
                        videoView.seekTo(position);
                    }
                }
                // Resetting the sentinels makes the next gesture capture fresh start values for
                // volume, brightness and position.
                startVolume = -1;
                startBrightness = -1f;
                targetPosition = 0;
                lastSeekPosition = 0;
                seekPosition = -1;
                gestureSeeking = false;
                fastSeekMode = false;
                // A touch that ended a move sends message 4; any other touch, such as a tap, sends
                // message 3.
                if (touchState == MotionEvent.ACTION_MOVE) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                }
                touchState = -1;
                break;
            default:
                break;
        }
        return true;
    }

    // volume gesture: percent is the share of the maximum volume to add
    void changeVolume(float percent) {
        // Runs once per gesture. It leaves vibrate or silent ringer mode, captures the start
        // volume and shows the volume overlay.
        if (startVolume == -1) {
            if (startVolume < 0) {
                startVolume = 0;
            }
            int ringerMode = audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            operationBackground.setImageResource(R.drawable.video_volumn_bg);
            volumeBrightnessView.setVisibility(View.VISIBLE);
            Logger.debug(TAG, "mVolume" + startVolume);
        }
        // The new volume is maxVolume * percent added to the start volume and clamped to
        // 0..maxVolume. With a maximum of 15, a start of 5 and a percent of 0.2, this gives 3 + 5
        // = 8.
        int index = (int) (maxVolume * percent) + startVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        ViewGroup.LayoutParams params = operationPercent.getLayoutParams();
        // The bar fill is index/maxVolume of the full bar width, so 8 of 15 on a 150 px bar gives
        // 80 px.
        params.width = index * findViewById(R.id.operation_full).getLayoutParams().width / maxVolume;
        operationPercent.setLayoutParams(params);
        cancelHideControls();
    }

    void showOverlayInfo(String text) {
        overlayInfo.setVisibility(View.VISIBLE);
        overlayInfo.setText(text);
        overlayInfo.setTextSize(30.0f);
        // Removing message 2 first restarts the 1 s hide timer on each call, so rapid updates keep
        // the text visible.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    // brightness gesture: percent is added to the brightness at gesture start
    void changeBrightness(float percent) {
        Logger.debug(TAG, "mBrightness" + startBrightness);
        // Runs once per gesture. A window on the system default reports a negative brightness, so
        // it starts from 0.5; tiny values start from 0.01.
        if (startBrightness < 0) {
            startBrightness = getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0) {
                startBrightness = 0.5f;
            }
            if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
            operationBackground.setImageResource(R.drawable.video_brightness_bg);
            volumeBrightnessView.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The new brightness is the start value plus percent, clamped to 0.01..1. A start of 0.5
        // with percent 0.3 gives 0.8; percent -0.6 gives 0.01.
        attributes.screenBrightness = startBrightness + percent;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(attributes);
        ViewGroup.LayoutParams params = operationPercent.getLayoutParams();
        params.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * attributes.screenBrightness);
        operationPercent.setLayoutParams(params);
        // Stored so onDestroy persists the last gesture result.
        brightness = attributes.screenBrightness;
        cancelHideControls();
    }

    // seek gesture: percent is the share of the duration to move
    void seekByGesture(float percent) {
        // A zero percent does not mark a seek, so lifting the finger after no horizontal movement
        // does not seek.
        if (percent != 0) {
            gestureSeeking = true;
        }
        Logger.debug(TAG, "x-->percent" + percent);
        long duration = videoView.getDuration();
        if (seekPosition == -1) {
            seekPosition = videoView.getCurrentPosition();
        }
        // In normal mode the target is the start position plus that share of the duration, clamped
        // to 0..duration. A 600,000 ms video starting at 120,000 with percent 0.1 gives 180,000.
        targetPosition = (long) (duration * percent) + seekPosition;
        int icon;
        if (fastSeekMode) {
            // In fast mode only the direction counts. Each call moves seekPosition 500 ms toward
            // where the target moved since the last call, whatever the distance.
            seekPosition = targetPosition > lastSeekPosition ? seekPosition + 500 : seekPosition - 500;
            Logger.debug("test", "gestureTime" + seekPosition);
            icon = targetPosition > lastSeekPosition ? R.drawable.btn_ff : R.drawable.btn_fr;
        } else {
            targetPosition = Math.max(0, Math.min(targetPosition, duration));
            icon = R.drawable.btn_ff;
        }
        lastSeekPosition = targetPosition;
        if (seekPosition > duration) {
            seekPosition = duration;
        } else if (seekPosition < 0) {
            seekPosition = 0;
        }
        // The overlay shows the position that ACTION_UP will seek to over the total duration.
        String text = FormatUtils.formatDuration(fastSeekMode ? seekPosition : targetPosition) + "/" + FormatUtils.formatDuration(duration);
        nextTvInfoLayout.setVisibility(View.VISIBLE);
        nextTvInfoText.setText(text);
        nextTvInfoImage.setImageResource(icon);
        cancelHideControls();
    }

    void hideOverlayInfo() {
        if (overlayInfo.getVisibility() == View.VISIBLE) {
            overlayInfo.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
        overlayInfo.setVisibility(View.INVISIBLE);
    }

    void hideSeekInfo() {
        if (nextTvInfoLayout.getVisibility() == View.VISIBLE) {
            nextTvInfoLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
        nextTvInfoLayout.setVisibility(View.INVISIBLE);
    }

    final boolean isLocked() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("videolock", false);
    }

    @Override
    public void onResume(AbsMediaPlayer mp) {
        // Playback resumed, so the buffering message from onPause of the player is dropped and the
        // overlay hidden.
        handler.removeMessages(5);
        setProgressVisible(false);
    }

    @Override
    public boolean onInfo(AbsMediaPlayer mp, int time, int what) {
        if (time == 701) { // buffering start
            setProgressVisible(true);
        } else if (time == 702) { // buffering end
            setProgressVisible(false);
        }
        return true;
    }

    @Override
    public void onStop(AbsMediaPlayer mp) {
        Logger.debug(TAG, "onStop");
        // Progress is stored whenever the player itself stops, not only on user quit.
        saveProgress();
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onVideoPause() {
        // Clearing resumed makes onError ignore errors and onSystemUiVisibilityChange keep the
        // controls hidden while paused.
        resumed = false;
        cancelHideControls();
        hideControls();
        if (touchController != null && touchController.isShowing()) {
            touchController.dismiss();
        }
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        }
        if (quickPopup != null && quickPopup.isShowing()) {
            quickPopup.hide();
        }
    }

    @Override
    public final void onVideoResume() {
        resumed = true;
        // The loading overlay stays until a later player callback hides it.
        setProgressVisible(true);
    }

    @Override
    public boolean onScreenShot(int picIndex) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The share intent targets shareTarget's activity directly instead of a chooser.
        ActivityInfo ai = shareTarget.activityInfo;
        ComponentName cn = new ComponentName(ai.applicationInfo.packageName, ai.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        if (playerController != null) {
            String share = playerController.getTmpImagePath();
            if (share != null) {
                Uri imageUri = Uri.fromFile(new File(share));
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            // The share text fills the string resource: every "|" becomes the player name and
            // every "*" becomes the title, or an empty string when there is none.
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getResources().getString(R.string.share_video_content)
                            .replaceAll("\\|", "RenteRix Player")
                            .replace("*", videoTitle == null ? "" : videoTitle)
            );
        }
        intent.setComponent(cn);
        startActivity(intent);
        return false;
    }

    @Override
    public void onBufferUpdate(AbsMediaPlayer mp, int percent) {
        if (progressText != null) {
            progressText.setText(percent + "%");
        }
    }

    final void quitPlayback() {
        // The controller is always unregistered. Then the subtitle check runs when quitPath is
        // set; otherwise the session is stopped.
        if (playerController != null) {
            playerController.unregister();
        }
        if (playerController != null && quitPath != null) {
            playerController.checkSubtitle(new Callback<Boolean>(), quitPath);
        } else if (playerController != null) {
            Logger.debug(TAG, "quit");
            playerController.stopSession();
        }
    }

    final void saveProgress() {
        if (videoView != null) {
            // Local types store the last position in milliseconds, or 0 after completion. A
            // thumbnail is generated only for local, non-audio paths, not for http, https, ftp or
            // smb.
            if ((videoPath != null && playerController != null && playType == 0) ||
                    (videoPath != null && playerController != null && playType == 6)) {
                final int playerMode = videoView.getPlayerMode();
                long time = videoView.getLastPosition();
                long duration = videoView.getLastDuration();
                if (completed) {
                    time = 0L;
                }
                // isDefault is only logged. The stored mode value is always
                // PlaybackColumns.DEFAULT_VALUE.
                boolean isDefault = playerMode == 1;
                Logger.debug(TAG, "save time "
                        + time + " default" + isDefault);
                playerController.saveProgress(videoPath, time, PlaybackColumns.DEFAULT_VALUE.intValue());
                boolean isExp = videoPath.startsWith("http://") || videoPath.startsWith("https://")
                        || videoPath.startsWith("ftp://")
                        || videoPath.startsWith("smb://")
                        || MediaFiles.isAudioFile(videoPath);
                if (!isExp) {
                    playerController.generateThumbnail(videoPath, (int) time, (int) duration);
                }
            } else if (playFile != null && playerController != null && playType != 0 && playType != 6) {
                // Server types report whole seconds, so 95,400 ms is sent as 95. The final flag is
                // true only for type 4.
                int seek = (int) (videoView.getLastPosition() / 1000);
                if (completed) {
                    seek = 0;
                }
                boolean iso = playType == 4;
                playerController.updateSubtitle(new Callback<Boolean>(), playFile, seek, "server_video", iso);
            }
        }
    }

    /**
     * Progress is saved before videoTitle and the path change, because saveProgress reads the
     * current item's fields. pos must be a valid index into the app's video list.
     */
    final void playLocalFile(int pos) {
        List<VideoItem> videos = RenterixMeApp.getInstance().getVideos();
        if (videos != null && videos.size() != 0) {
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            saveProgress();
            VideoItem item = videos.get(pos);
            videoTitle = item.getTitle();
            updateTitle();
            String path = item.getFile().getPath();
            if (playType == 0 || playType == 6) {
                playPath(pos, path);
            }
        }
    }
    /**
     * 首先获取数据源，
     * 然后保存上次的播放进度，
     * 最后调用play
     */
    final void playLocalItem(int pos) {
        // Same order as playLocalFile, but the item path goes to playFile and is played as a
        // server URL.
        List<VideoItem> videos = RenterixMeApp.getInstance().getVideos();
        if (videos != null && videos.size() != 0) {
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            saveProgress();
            VideoItem item = videos.get(pos);
            videoTitle = item.getTitle();
            updateTitle();
            playFile = item.getFile().getPath();
            playUrl(pos, playFile);
        }
    }

    /**
     * The movie's thumbnail, path and title replace the current ones only after the old item's
     * progress is saved.
     */
    void playMovie(int pos) {
        List<VideoModel$MovieDetail> movies = RenterixMeApp.getInstance().getMovies();
        if (movies != null && movies.size() != 0) {
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            saveProgress();
            VideoModel$MovieDetail movie = movies.get(pos);
            thumbnail = movie.thumbnail;
            playFile = movie.path;
            videoTitle = movie.title;
            updateTitle();
            playUrl(pos, playFile);
        }
    }

    /**
     * Only the path changes; the title of the previous item is kept.
     */
    final void playlistItemAt(int pos) {
        List<VidOnMeMode$Playlist> playlists = RenterixMeApp.getInstance().getPlaylists();
        if (playlists != null && playlists.size() != 0) {
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            saveProgress();
            playFile = playlists.get(pos).path;
            playUrl(pos, playFile);
        }
    }

    /**
     * The episode's thumbnail and path are taken; the title is kept, as onSelected also does for
     * type 3.
     */
    final void playEpisode(int pos) {
        List<VideoModel$EpisodeDetail> episodes = RenterixMeApp.getInstance().getEpisodes();
        if (episodes != null && episodes.size() != 0) {
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            saveProgress();
            VideoModel$EpisodeDetail episode = episodes.get(pos);
            thumbnail = episode.thumbnail;
            playFile = episode.path;
            playUrl(pos, playFile);
        }
    }

    @Override
    public void onPrepared(AbsMediaPlayer mp) {
        prepared = true;
        setProgressVisible(false);
        setMenuEnabled(true);
        handler.sendEmptyMessageDelayed(7, 1000);
        // For local types, the subtitle and audio track are chosen here only in convert mode;
        // onStart handles the other case.
        if (playType == 0 || playType == 6) {
            if (videoView.isConvertMode()) {
                playerController.selectSubtitle(videoTitle);
                playerController.selectAudioTrack();
            }
        } else {
            String host = playerController.getSubPath();
            if (host != null) {
                Logger.debug(TAG, "renterixExtSubPath" + host);
                playerController.setSubtitleValue(new SubtitleFileSetCallback(this, host), host.substring(host.lastIndexOf("/") + 1, host.length()));
            }
        }
        // The bar position is refreshed after start, since playPath and playUrl may have changed
        // playIndex.
        controllerBar.setPosition(playIndex, playListSize);
    }

    final void showUnavailableDialog() {
        setProgressVisible(false);
        // The dialog cannot be cancelled, so the user must press OK, which ExitDialogListener
        // handles. It is not shown while the activity is finishing.
        final AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this)
                .setCancelable(false)
                .setMessage(R.string.unavailable_videoplay)
                .setPositiveButton(R.string.ok, new ExitDialogListener(this));
        builder.create();
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public final void onOk(int mode) {
        decodeFailed = true;
        // A request for mode 1 on a non-http type 6 source is refused with a toast, and
        // decodeFailed is cleared.
        if (videoPath != null && !videoPath.startsWith("http://") && playType == 6 && mode == 1) {
            decodeFailed = false;
            Toast.makeText(VideoPlayerActivity.this, R.string.unavailable_Hardwaresolution, Toast.LENGTH_SHORT).show();
        } else if (videoView != null && videoView.getPlayerMode() != mode) {
            if (videoView != null) {
                setProgressVisible(true);
                resumePosition = videoView.getCurrentPosition();
                videoView.setVisibility(View.GONE);
                videoView.release();
            }
            subtitleText.setText(null);
            subtitleImage.setImageBitmap(null);
            subtitleImage.setVisibility(View.INVISIBLE);
            subtitleText.setVisibility(View.INVISIBLE);
            omxPending = mode == 2;
            videoView.setPlayerMode(mode);
            videoView.setErrorVideoPath(this, videoPath, resumePosition, R.string.unavailable_Hardwaresolution_plus
                    , gpuName
            );
            videoView.setVisibility(View.VISIBLE);
            SharedPreferences prefs = getSharedPreferences("renterix.me.pre", 0);
            SharedPreferences.Editor ed = prefs.edit();
            // The mode is saved for playFrom, with mode 3 stored as 2. Choosing 3 therefore makes
            // the next start use 2.
            ed.putInt("decode", mode == 3 ? 2 : mode);
            ed.commit();
        }
    }

    @Override
    public final void onSubMode(boolean player, String subPath) {
        if (playerController != null) {
            // When player is true, only the file name after the last slash is passed; otherwise
            // the whole subPath is passed.
            if (player) {
                playerController.setSubtitleValue(new SubtitlePathCallback(this, subPath), subPath.substring(subPath.lastIndexOf("/") + 1, subPath.length()));
            } else {
                playerController.setSubtitleValue(new PlaybackSettingCallback(this, subPath), subPath);
            }
        }
    }

    @Override
    public final void onAudioTrackSet(int mode) {
        if (playerController != null) {
            playerController.setAudioStream(new PlaybackIndexCallback(this, mode), mode);
        }
    }

    @Override
    public final void onTrackSet(int mode, String info) {
        // The stream label is "mode:info", so mode 2 and info "eng" give "2:eng".
        playerController.setSubtitleStream(mode, mode + ":" + info);
    }

    @Override
    public final void onHideSubtitle() {
        // Also called by playUrl, playPath and onQualitySelected, so no subtitle state from the
        // previous source carries over.
        playerController.setSubtitleEnabled(false);
        playerController.setSubtitleName(null);
        playerController.setSubPath(null);
        playerController.hideSubtitle();
        subtitleImage.setImageBitmap(null);
        subtitleImage.invalidate();
        subtitleText.setText(null);
    }

    @Override
    public final void onSubtitleSet(int subtitleIndex, String path) {
        // Both subtitle views are cleared so the old line does not linger until the new track's
        // first update.
        playerController.setSubtitleEnabled(true);
        playerController.setSubtitleTrack(subtitleIndex, path);
        playerController.showSubtitle();
        subtitleImage.setImageBitmap(null);
        subtitleImage.invalidate();
        subtitleText.setText(null);
    }

    @Override
    public final void onChooseSubtitleFile() {
        String subPath = playerController.getSubPath();
        ExternalSubtitleDialog dialog = new ExternalSubtitleDialog(this, videoPath, subPath,
                new SubtitleFileListener(this), videoCode);
        dialog.setOnDismissListener(new PlayerDismissListener(this));
        if (!isFinishing()) {
            // Playback pauses while the dialog is open. PlayerDismissListener handles the dismiss.
            if (videoView != null) {
                videoView.pause();
            }
            dialog.show();
        }
    }

    @Override
    public final void onChooseSubtitleList() {
        Map<String, List<MediaFlags>> subtitles = playerController.getSubtitleMap();
        ExternalSubtitleDialog2 dialog = new ExternalSubtitleDialog2(this, subtitles, new FileSelectListener(this));
        dialog.setOnDismissListener(new OptionsDismissListener(this));
        if (!isFinishing()) {
            // Same pattern as onChooseSubtitleFile, with the subtitle map and
            // OptionsDismissListener.
            if (videoView != null) {
                videoView.pause();
            }
            dialog.show();
        }
    }

    private void setProgressVisible(boolean visible) {
        // Does nothing when onCreate returned before these views were found. Clearing the texts
        // keeps an old percentage or speed from showing again.
        if (progressLayout != null && progressText != null && speedText != null) {
            progressText.setText(null);
            speedText.setText(null);
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        boolean locked = isLocked();
        Logger.debug(TAG, "visibility" + visibility);
        // XOR with the previous value gives the bits that changed. Only a change in the
        // hide-navigation bit to cleared, with the navigation bar shown again, triggers action.
        int diff = systemUiVisibility ^ visibility;
        systemUiVisibility = visibility;
        if ((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                // When unlocked and resumed, a user reveal of the system bars brings up the
                // controls with a refreshed menu and a new hide timer.
                if (!isFinishing() && resumed && !locked) {
                    updateMenuVisibility();
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                // When locked, only the lock button appears, and message 8 is rescheduled 3000 ms
                // later.
                if (locked) {
                    if (lockButton != null) {
                        lockButton.setVisibility(View.VISIBLE);
                    }
                    if (handler != null) {
                        handler.removeMessages(8);
                        handler.sendEmptyMessageDelayed(8, 3000);
                    }
                }
            }
        }
    }

    final void updateMenuVisibility() {
        // Audio sources hide setting, quality and share. Video sources show setting and share, and
        // show quality only for server types.
        if ((videoPath != null && MediaFiles.isAudioFile(videoPath)) || (playFile != null && MediaFiles.isAudioFile(playFile))) {
            if (settingItem != null) {
                settingItem.setVisible(false);
            }
            if (qualityItem != null) {
                qualityItem.setVisible(false);
            }
            if (shareItem != null) {
                shareItem.setVisible(false);
            }
        } else {
            if (qualityItem != null) {
                if (playType == 0 || playType == 6) {
                    qualityItem.setVisible(false);
                } else {
                    qualityItem.setVisible(true);
                }
            }
            if (settingItem != null) {
                settingItem.setVisible(true);
            }
            if (shareItem != null) {
                shareItem.setVisible(true);
            }
        }
    }

    private void updateTitle() {
        if (videoTitle == null && videoPath != null && videoPath.startsWith("file://")) {
            String videoFileName = new File(videoPath).getName();
            int dotVarOffset = videoFileName.lastIndexOf('.');
            if (dotVarOffset != -1) {
                videoTitle = videoFileName.substring(0, dotVarOffset);
            }
        }
        if (titleView != null) {
            titleView.setText(videoTitle);
        }
    }

    void showControls() {
        // Needs both the bar and the action bar, which are null if onCreate returned early.
        if (controllerBar != null && actionBar != null) {
            controlsVisible = true;
            setSystemUiVisible(true);
            controllerBar.show();
            actionBar.show();
        }
    }

    @Override
    public final void hideControls() {
        if (controllerBar != null && actionBar != null) {
            controlsVisible = false;
            setSystemUiVisible(false);
            controllerBar.hide();
            actionBar.hide();
        }
    }

    @Override
    public final void scheduleHideControls() {
        // Message 1 fires after 3600 ms. Callers cancel first so that only one is pending.
        handler.sendEmptyMessageDelayed(1, 3600);
    }

    @Override
    public final void cancelHideControls() {
        handler.removeMessages(1);
    }

    public final void setSystemUiVisible(boolean visible) {
        if (this != null && !isFinishing()) {
            // The choice is between two fixed flag sets, one for visible controls and one for
            // hidden. Nothing is applied while finishing.
            int flags = !visible ? 1799 : 1792;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        Logger.debug(TAG, "setSysUiVisibility");
    }

    @Override
    public final void onSelected(String dataSource, String title, int position, String thumbnailpath) {
        playIndex = position;
        // Types 3 and 4 keep the current title; other types take the selected title. The thumbnail
        // is updated only for types 1 and 3.
        videoTitle = playType == 4 || playType == 3 ? videoTitle : title;
        updateTitle();
        if (videoView != null) {
            videoView.getPlayerMode();
        }
        // The old item's progress is saved before playIndex's item is loaded, while videoPath and
        // playFile still name the old source.
        saveProgress();
        if (playType == 0 || playType == 6) {
            playPath(position, dataSource);
        } else if (playType == 1 || playType == 2 || playType == 3 || playType == 4 || playType == 7) {
            if (playType == 1 || playType == 3) {
                thumbnail = thumbnailpath;
            }
            playUrl(position, dataSource);
        }
    }

    void playPrivateVideo(int pos) {
        List<VideoModel$PrivVideo> videos = RenterixMeApp.getInstance().getPrivVideos();
        if (videos != null && videos.size() != 0) {
            if (videoView != null) {
                videoView.getPlayerMode();
            }
            saveProgress();
            VideoModel$PrivVideo video = videos.get(pos);
            // The private video's file and title replace the current ones after the previous
            // progress is saved.
            playFile = video.file;
            videoTitle = video.title;
            updateTitle();
            playUrl(pos, playFile);
        }
    }

    /**
     * 播放vidonme视频流
     *
     * @param pos
     * @param url 视频的链接
     */
    private void playUrl(int pos, String url) {
        cancelHideControls();
        hideControls();
        // The old view is released and hidden before loading, and the loading overlay stays until
        // the player starts.
        onHideSubtitle();
        quality = loadQuality();
        setProgressVisible(true);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            videoView.release();
        }

        completed = false;
        resumePosition = 0;
        // Disc-image style extensions, such as iso, bdmv, ifo, bdav, dvdvr and bdm, go through
        // fetchMetadata. Only other files set playFile and update the bar and quick list position
        // here.
        String format = MediaFiles.getFileExtension(url);
        if ("iso".equals(format) || "bdmv".equals(format)
                || "ifo".equals(format) || "bdav".equals(format)
                || "dvdvr".equals(format) || "bdm".equals(format)) {
            playerController.fetchMetadata(metaCallback, url, vmsIp);
            MobclickAgent.onEvent(VideoPlayerActivity.this, "PlayNumber", "BlueRay");  // add umeng event
        } else {
            MobclickAgent.onEvent(VideoPlayerActivity.this, "PlayNumber", "RenterixServer");  // add umeng event
            playFile = url;
            if (playerController != null) {
                // The stream is reloaded at the quality stored for this play type, with
                // qualityCallback as the receiver.
                playerController.resetAndLoad(qualityCallback, url, quality);
            }
            if (controllerBar != null) {
                controllerBar.setPosition(pos, playListSize);
            }
            if (quickPopup != null) {
                quickPopup.setSelectedIndex(pos);
            }
        }
        setMenuEnabled(false);
    }

    private String loadQuality() {
        SharedPreferences prefs = getSharedPreferences("renterix.me.pre", 0);
        // Type 4 keeps its quality under "quality.iso" and other types under "quality.other". Both
        // default to "sd", and onQualitySelected writes the same keys.
        return prefs.getString(playType == 4 ? "quality.iso" : "quality.other", "sd");
    }

    /**
     * 本地播放数据源
     *
     * @param pos
     * @param url 视频地址
     */
    private void playPath(int pos, String url) {
        if (playType == 0) {
            MobclickAgent.onEvent(VideoPlayerActivity.this, "PlayNumber", "Local");  // add umeng event
        } else if (playType == 6) {
            if (url != null && url.startsWith("ftp://")) {
                MobclickAgent.onEvent(VideoPlayerActivity.this, "PlayNumber", "Ftp");  // add umeng event
            } else if (url != null && url.startsWith("smb://")) {
                MobclickAgent.onEvent(VideoPlayerActivity.this, "PlayNumber", "Samba");  // add umeng event
            }
        }
        completed = false;
        cancelHideControls();
        hideControls();
        setProgressVisible(true);
        onHideSubtitle();
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            videoView.release();
        }
        resumePosition = 0;
        // videoPath is decoded before the subtitle lookup, so saveProgress and playFrom later use
        // the decoded path.
        videoPath = Uri.decode(url);
        if (playerController != null) {
            playerController.reset();
            // The player is not started here: the controller is reset and asked for subtitle info
            // with loadCallback.
            playerController.fetchSubtitleInfo(loadCallback, this.videoPath);
        }
        if (controllerBar != null) {
            controllerBar.setPosition(pos, playListSize);
        }
        if (quickPopup != null) {
            quickPopup.setSelectedIndex(pos);
        }
        setMenuEnabled(false);
    }

    private void setMenuEnabled(boolean enabled) {
        // Every target is null-checked because menu items exist only after onCreateOptionsMenu.
        if (controllerBar != null) {
            controllerBar.setButtonEnabled(enabled);
        }
        if (qualityItem != null) {
            qualityItem.setEnabled(enabled);
        }
        if (settingItem != null) {
            settingItem.setEnabled(enabled);
        }
        if (shareItem != null) {
            shareItem.setEnabled(enabled);
        }
    }

    @Override
    public final void onQualitySelected(String newQuality) {
        quality = newQuality;
        onHideSubtitle();
        if (videoView != null) {
            // The position is captured before release, so the reload can carry on from where the
            // old quality stopped.
            resumePosition = videoView.getCurrentPosition();
            videoView.setVisibility(View.GONE);
            videoView.release();
        }
        saveProgress();
        if (playerController != null) {
            playerController.resetAndLoad(qualityCallback, playFile, quality);
        }
        SharedPreferences prefs = getSharedPreferences("renterix.me.pre", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // The choice is stored under the same key that loadQuality reads, so later items in this
        // play type start at it.
        editor.putString(playType == 4 ? "quality.iso" : "quality.other", newQuality);
        editor.commit();
        setMenuEnabled(false);
    }

    public final void playFrom(long position) {
        setProgressVisible(true);
        // The decoder comes from the "decode" preference, default 2, which onOk writes.
        decodeMode = getSharedPreferences("renterix.me.pre", 0).getInt("decode", 2);
        videoView.setPlayerMode(decodeMode);
        videoView.setVideoPath(this, videoPath, position, R.string.unavailable_Hardwaresolution_plus,
                gpuName, videoCode, subtitleCharset);
        // playUrl, playPath and onOk hide the view, so it is shown again once the new path is set.
        if (videoView.getVisibility() == View.GONE) {
            videoView.setVisibility(View.VISIBLE);
        }
    }

}
