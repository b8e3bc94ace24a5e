/*
 * Player control bar driven by a VideoPlayerControl. It has play/pause, 30-second rewind and
 * forward, previous/next, lock, quick, screen-size and decode buttons, plus a seek bar and two
 * time labels. Like the other views here, it either lives in XML and is shown by visibility, or
 * setAnchorView() inflates it into a full-width popup placed near the bottom of the screen. While
 * the bar is shown, a handler loop calls updateProgress() about once per second, aligned to whole
 * seconds of playback. Dragging the seek bar pauses that loop and previews times; on release it
 * seeks and restarts the loop. Seek bar positions are thousandths of the duration. Play and seek
 * actions ask the show listener to restart its auto-hide timer.
 */
package renterix.me.phone.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.FormatUtils;
import renterix.me.lib.view.TrackControl;
import renterix.me.lib.view.VideoPlayerControl;
import renterix.me.phone.browse.SourceActionListener;

public class VideoControolerPlayerBarView extends FrameLayout implements
        View.OnClickListener {
    /**
     * Created only by the code constructor; it stays null when the view comes from XML.
     */
    PopupWindow popupWindow;

    private View anchorView;
    VideoPlayerControl playerController;
    SourceActionListener showListener;

    private android.content.Context context;

    private View rootView;
    private boolean fromXml = false;
    private ImageButton playButton;
    private ImageButton prevButton;
    /**
     * True from a successful show() until hide(). Seek release checks it before restarting the
     * refresh loop.
     */
    boolean showing;
    ImageButton extraButton;
    private ImageButton screenSizeButton;
    private ImageButton nextButton;
    private ImageButton forwardButton;
    private ImageButton rewindButton;
    private ImageButton lockButton;
    private ImageButton quickButton;

    private TextView fitWindowView;

    private TrackControl settingController;
    private Button decodeButton;
    private TextView runTimeView;
    TextView remainingTimeView;

    /**
     * Typed as ProgressBar. The drag listener is attached only if the view is a SeekBar, so a
     * plain progress bar just displays progress.
     */
    private ProgressBar seekBar;
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // The flag stops updateProgress and the loop from moving the bar. Removing the pending
            // refresh keeps the thumb from jumping under the finger.
            dragging = true;
            handler.removeMessages(MSG_SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress,
                boolean fromuser) {
            // Skips programmatic changes, such as setProgress from updateProgress, so only user
            // drags preview a time.
            if (!fromuser) {
                return;
            }

            // Maps per-mille progress to milliseconds using the last cached duration. For example,
            // duration 600000 and progress 250 give 150000. runTimeView then shows the time left
            // (450000) and remainingTimeView shows the position, the same pairing updateProgress
            // uses.
            long newposition = (duration * progress) / 1000L;
            if (runTimeView != null) {
                runTimeView.setText(FormatUtils.formatDuration(duration - newposition));
            }
            if (remainingTimeView != null) {
                remainingTimeView.setText(FormatUtils.formatDuration(newposition));
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Uses the same per-mille mapping with the final thumb position.
            long newposition = (duration * bar.getProgress()) / 1000L;
            if (playerController.isConvertMode()) {

                // In convert mode the seek is done in whole seconds. For example, 150730 ms
                // becomes 150, is passed to setConvertPrepareSeek, and then seekTo(150000) runs,
                // dropping the sub-second part.
                int converCurrentPosition = (int) (newposition / 1000);
                playerController.setConvertPrepareSeek(converCurrentPosition);
                playerController.seekTo(converCurrentPosition * 1000);
            } else {
                playerController.seekTo(newposition);
            }
            // dragging is cleared here, and the refresh loop is started again while shown.
            dragging = false;
            if (showing) {
                handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            }

            // Cancel and then schedule, so the auto-hide countdown restarts from the release.
            if (showListener != null) {
                showListener.cancelHideControls();
                showListener.scheduleHideControls();
            }
        }
    };

    /**
     * This Handler is created on the thread that constructs the view and runs its messages on that
     * thread's Looper.
     */
    final android.os.Handler handler = new android.os.Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                // While dragging, the loop does not reschedule itself. onStopTrackingTouch starts
                // it again.
                if (!dragging) {
                    long pos = updateProgress();
                    if (rootView != null) {
                        // schedule the next refresh on the next full second
                        android.os.Message next = obtainMessage(MSG_SHOW_PROGRESS);
                        // For example, pos 12340 gives a delay of 660 ms, so the next update lands
                        // at 13000. When updateProgress returns 0, because there is no controller,
                        // the delay is a full 1000 ms.
                        sendMessageDelayed(next, 1000 - (pos % 1000));
                    }
                }
                break;
            default:
                break;
            }
        };
    };
    /**
     * Shared by the seek listener, the refresh loop and updateProgress.
     */
    boolean dragging;

    private static final int MSG_SHOW_PROGRESS = 2;

    /**
     * Cached by updateProgress. Before the first update it is 0, so a drag then maps to position
     * 0.
     */
    long duration;

    public VideoControolerPlayerBarView(android.content.Context context,
            AttributeSet attrs) {
        super(context, attrs);

        // XML constructor: marks the view as its own root, so onFinishInflate binds it and
        // show/hide use visibility.
        rootView = this;
        fromXml = true;
        this.context = context;

    }

    public VideoControolerPlayerBarView(android.content.Context context) {
        super(context);
        // fromXml is still false in this constructor, so the popup window is always created here.
        if (!fromXml) {
            this.context = context;
            popupWindow = new PopupWindow(this.context);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
        }
    }

    private void bindViews(View rootView) {
        playButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_player_id);
        prevButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_seekback_id);
        nextButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_seekgo_id);
        quickButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_qucik_id);
        screenSizeButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_screensize_id);
        forwardButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_go_id);
        rewindButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_back_id);
        decodeButton = (Button) rootView
                .findViewById(R.id.videocontrollerplayerbar_decode_id);
        // The decode button is hidden on every bind. show() still sets its text in popup mode.
        decodeButton.setVisibility(View.GONE);
        seekBar = (ProgressBar) rootView
                .findViewById(R.id.videocontrollerseekbarview_progress_id);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) seekBar;
                seeker.setOnSeekBarChangeListener(seekBarChangeListener);

            }
            // A max of 1000 makes progress a per-mille fraction of the duration.
            seekBar.setMax(1000);
        }

        runTimeView = (TextView) rootView
                .findViewById(R.id.videocontrollerseekbarview_runtime_id);
        remainingTimeView = (TextView) rootView
                .findViewById(R.id.videocontrollerseekbarview_remainingtime_id);

        // Only play, forward and rewind are handled by this class's onClick. Other buttons get
        // their listeners through the setters below.
        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        lockButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerplayerbar_lock_id);
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. It does nothing before the
     * view is bound or a controller is set.
     */
    final void updatePlayIcon() {
        if ((rootView == null) || (playButton == null)
                || (playerController == null)) {
            return;
        }
        if (playerController.isPlaying()) {
            playButton.setImageResource(R.drawable.btn_pause);
        } else {
            playButton.setImageResource(R.drawable.btn_play);
        }
    }

    public final void show() {
        // Shows only when not already shown and the anchor is attached to a window.
        if (!showing && anchorView != null
                && anchorView.getWindowToken() != null) {
            if (playButton != null) {
                playButton.requestFocus();
            }
            if (fromXml) {
                setVisibility(View.VISIBLE);
            } else {

                int width = DisplayUtils.getScreenWidth((Activity) context);
                popupWindow.setWidth(width);
                popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                int screenHeigh = DisplayUtils.getScreenHeight((Activity) context);
                int controlHeight = (int) context.getResources().getDimension(
                        R.dimen.controllerbar_h);
                int seekBarHeight = (int) context.getResources().getDimension(
                        R.dimen.seekbar_h);
                int cotrollerHeight = controlHeight + seekBarHeight
                        + (int) (DisplayUtils.getDensity((Activity) context) * 2.0F);

                // Puts the bar's top at the screen height minus the bar, the seek bar and 2 dp.
                // For example, 1920 − (120 + 60 + 2 × 3.0) = 1734.
                int toy = screenHeigh - cotrollerHeight;

                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0,
                        toy);
                // The player mode indexes the decoderlist array, and mode 3 uses the entry at
                // index 2. The setting controller must be set through setCorPlayerSettingControll
                // before a popup show.
                int position = settingController.getPlayerMode();
                String[] resourceList = context.getResources().getStringArray(
                        R.array.decoderlist);
                decodeButton.setText((position == 3 ? resourceList[2]
                        : resourceList[position]));
            }
            showing = true;
        }

        // The refresh kick and icon sync run on every call, not only when the bar was just shown.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        updatePlayIcon();
    }

    public final void setQuickVisibility(boolean isVisible) {
        if (quickButton != null) {
            quickButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * 隐藏
     */
    public final void hide() {
        if (anchorView == null) {
            return;
        }

        if (showing) {
            try {
                // Removing the pending refresh stops the progress loop while hidden.
                handler.removeMessages(MSG_SHOW_PROGRESS);
                if (fromXml) {
                    setVisibility(View.GONE);
                } else {

                    popupWindow.dismiss();
                }

            } catch (IllegalArgumentException ex) {

            }
            showing = false;
        }
    }

    /**
     * Returns the playback position in ms, or 0 while dragging or with no controller. For example,
     * time 90000 and duration 360000 set progress 250. Skipping the bar when duration ≤ 0 avoids
     * dividing by zero.
     */
    public final long updateProgress() {
        if ((playerController == null) || dragging) {
            return 0;
        }
        long time = playerController.getCurrentPosition();

        duration = playerController.getDuration();
        if ((seekBar != null) && (duration > 0)) {
            seekBar.setProgress((int) ((1000 * time) / duration));
        }
        if (runTimeView != null) {

            // runTimeView shows the time left and remainingTimeView shows the elapsed position.
            runTimeView.setText(FormatUtils.formatDuration(duration - time));
        }
        if (remainingTimeView != null) {

            remainingTimeView.setText(FormatUtils.formatDuration(time));
        }
        return time;
    }

    @Override
    public void onClick(View v) {
        long currentTime = 0;
        switch (v.getId()) {

        case R.id.videocontrollerplayerbar_player_id: {
            Logger.debug("VideoControolerPlayerBarView",
                    "playing3" + playerController.isPlaying());
            if (playerController.isPlaying()) {
                playerController.pause();
            } else {

                playerController.start();
            }
            updatePlayIcon(); // 設置播放圖標
            if (showListener != null) {
                showListener.cancelHideControls();
                showListener.scheduleHideControls();
            }
            break;
        }

        case R.id.videocontrollerplayerbar_back_id: {
            // Rewind goes back 30 s, clamped at 0. For example, 20000 ms becomes 0. In convert
            // mode the target is rounded down to whole seconds.
            currentTime = playerController.getCurrentPosition() - 30000;
            if (currentTime < 0) {
                currentTime = 0;
            }
            if (playerController.isConvertMode()) {
                int convertMode = currentTime == 0 ? 0 : (int) (currentTime / 1000);
                playerController.setConvertPrepareSeek(convertMode);
                playerController.seekTo(currentTime == 0 ? currentTime
                        : convertMode * 1000);
            } else {
                playerController.seekTo(currentTime);
            }

            if (showListener != null) {
                showListener.cancelHideControls();
                showListener.scheduleHideControls();
            }
            break;
        }
        case R.id.videocontrollerplayerbar_go_id: {
            // Forward goes ahead 30 s, clamped to the duration. For example, position 590000 with
            // duration 600000 becomes 600000. In convert mode the target is rounded down to whole
            // seconds.
            currentTime = playerController.getCurrentPosition() + 30000;
            if (currentTime > playerController.getDuration()) {
                currentTime = playerController.getDuration();
            }
            if (playerController.isConvertMode()) {
                int convertCurrentPosition = (int) (currentTime / 1000);
                playerController.setConvertPrepareSeek(convertCurrentPosition);
                playerController.seekTo(convertCurrentPosition * 1000);
            } else {
                playerController.seekTo(currentTime);
            }
            if (showListener != null) {
                showListener.cancelHideControls();
                showListener.scheduleHideControls();
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onFinishInflate() {
        if (rootView != null) {

            bindViews(rootView);
        }
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
        if (!fromXml) {

            // Clearing children first stops repeated calls from stacking layouts. Inflating with
            // this view as root makes rootView this view itself.
            removeAllViews();
            rootView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.videocontrollerplayerbarview, this);
            // Asks the inflated root to apply system window insets as padding.
            rootView.setFitsSystemWindows(true);

            popupWindow.setContentView(rootView);
            int width = DisplayUtils.getScreenWidth((Activity) context);

            popupWindow.setWidth(width);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }
        bindViews(rootView);

    }

    /**
     * Besides toggling the buttons, this always resets the seek bar to 0, whether enabling or
     * disabling.
     */
    public void setButtonEnabled(boolean isEnabled) {
        if (playButton != null) {
            playButton.setEnabled(isEnabled);
        }
        if (quickButton != null) {
            quickButton.setEnabled(isEnabled);
        }
        if (screenSizeButton != null) {
            screenSizeButton.setEnabled(isEnabled);
        }
        if (prevButton != null) {
            prevButton.setEnabled(isEnabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(isEnabled);
        }

        if (forwardButton != null) {
            forwardButton.setEnabled(isEnabled);
        }
        if (rewindButton != null) {
            rewindButton.setEnabled(isEnabled);
        }
        if (decodeButton != null) {
            decodeButton.setEnabled(isEnabled);

        }
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setEnabled(isEnabled);
        }

    }

    public void setCorPlayerSettingControll(TrackControl settingController) {
        this.settingController = settingController;
    }

    public void setCorePlayerController(VideoPlayerControl playerController) {
        this.playerController = playerController;
        // The icon is synced as soon as a controller is attached.
        updatePlayIcon();
    }

    public void setCotrollShowListener(SourceActionListener listener) {
        showListener = listener;
    }

    public void setDecodeListener(android.view.View.OnClickListener listener) {
        if (decodeButton != null) {
            decodeButton.setOnClickListener(listener);
        }
    }

    public void setFitWindowView(TextView fitWindowView) {
        this.fitWindowView = fitWindowView;
        // Removing before adding keeps the listener registered once even if the same view is
        // passed again.
        if (this.fitWindowView != null) {
            this.fitWindowView
                    .removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        if (this.fitWindowView != null)
            this.fitWindowView
                    .addOnLayoutChangeListener(this.layoutChangeListener);
    }

    public void setLockButtonListener(android.view.View.OnClickListener listener) {
        if (lockButton != null) {
            lockButton.setOnClickListener(listener);
        }

    }

    public void setNextButtonListener(android.view.View.OnClickListener listener) {

        if (nextButton != null) {

            nextButton.setOnClickListener(listener);
        }
    }

    public void setOnQuickListener(android.view.View.OnClickListener listener) {
        quickButton.setOnClickListener(listener);

    }

    /**
     * Changes the icon only while playing. setPlayDrawable below changes it unconditionally.
     */
    public void setPauseDrawable() {
        if (playerController.isPlaying()) {

            playButton.setImageResource(R.drawable.btn_pause);
        }
    }

    public void setPlayDrawable() {
        playButton.setImageResource(R.drawable.btn_play);
    }

    public void setPosition(int nowPosition, int totalSize) {

        Logger.debug("VideoControolerPlayerBarView", "position" + nowPosition
                + "totalSize" + totalSize);
        // Starts with both buttons enabled with normal icons, then disables the ends. Cases: (0,
        // 0) disables both; (0, 1) disables both; (0, 5) disables previous only; (4, 5) disables
        // next only; (2, 5) keeps both enabled.
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);

        prevButton.setImageResource(R.drawable.btn_preview);
        nextButton.setImageResource(R.drawable.btn_next);
        if (nowPosition == 0 && totalSize == 0) {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.btn_preview_opacity);
            nextButton.setImageResource(R.drawable.btn_next_opacity);
            return;
        }
        if (nowPosition == 0) {
            // 设置previous不能点击
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.btn_preview_opacity);
            // 设置next
            if (nowPosition == totalSize - 1) {
                nextButton.setEnabled(false);
                nextButton.setImageResource(R.drawable.btn_next_opacity);
            }
        } else {
            // 设置next不能下一个
            if (nowPosition == totalSize - 1) {
                nextButton.setEnabled(false);
                nextButton.setImageResource(R.drawable.btn_next_opacity);
                if (nowPosition == 0) {
                    prevButton.setEnabled(false);
                    prevButton.setImageResource(R.drawable.btn_preview_opacity);
                }
            }
        }

    }

    public void setPrevButtonListener(android.view.View.OnClickListener listener) {

        if (prevButton != null) {
            prevButton.setOnClickListener(listener);
        }

    }

    public void setScreenSizeListener(android.view.View.OnClickListener listener) {
        if (screenSizeButton != null) {
            screenSizeButton.setOnClickListener(listener);
        }

    }

    public void setScreenSizeResource(int resId) {
        if (screenSizeButton != null) {
            screenSizeButton.setImageResource(resId);
        }
    }

    private final OnLayoutChangeListener layoutChangeListener = new android.view.View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }
    };

}
