/*
 * Volume control built on a vertical seek bar. Its range is the maximum volume of audio stream 3,
 * and user moves set that stream's volume through AudioManager with the system volume UI shown. It
 * works either inflated from XML or, after setAnchorView(), as the content of a focusable
 * wrap-content popup. In both cases the AudioManager is fetched in the constructor, before the bar
 * is bound. setSoundProgress() pulls the current volume into the bar. Releasing the bar,
 * scheduleHide, cancelHide, hide and dismissal post or clear messages on a SoundViewHandler.
 * Dismissal also tells the show listener to hide the controls.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;
import renterix.me.lib.view.VerticalSeekBar;
import renterix.me.phone.browse.SourceActionListener;

public class VideoSoundView extends FrameLayout implements
		PopupWindow.OnDismissListener {

	VerticalSeekBar soundSeekBar;
	private int maxVolume;
	AudioManager audioManager;
	boolean showing;
	private View anchorView;
	private Context context;
	private PopupWindow popupWindow;

	private View rootView;
	private boolean fromXml = false;
	private SourceActionListener showListener;
	private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			draggingSound = true;
		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Skips programmatic changes, so setSoundProgress never writes the volume back.
			if (!fromuser) {
				return;
			}
			// Progress is the volume index itself. For example, with a max of 15, progress 7 sets
			// volume 7.
			long newposition = progress;
			if (audioManager != null) {
				audioManager.setStreamVolume(3, (int) newposition,
						AudioManager.FLAG_SHOW_UI);
			}

		}

		public void onStopTrackingTouch(SeekBar bar) {
			if (handler != null) {
				// After release, a what-2 message is posted with a 1 s delay. This is the same
				// what that scheduleHide posts with 3 s and cancelHide removes.
				handler.sendEmptyMessageDelayed(2, 1000);

			}
			draggingSound = false;
		}
	};
	boolean draggingSound = false;
	Handler handler = new SoundViewHandler(this);

	public VideoSoundView(Context context) {
		super(context);
		// fromXml is still false in this constructor, so the popup is always built here.
		if (!fromXml) {
			initContext(context);
			popupWindow = new PopupWindow(this.context);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context
					.getResources()));
			// 设置点击窗口外边窗口消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(this);
		}

	}

	public VideoSoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = this;
		fromXml = true;
		// The constructor runs before onFinishInflate, so audioManager is already set when
		// bindViews reads the max volume.
		initContext(context);
	}

	@Override
	public void onDismiss() {
		showing = false;
		if (handler != null) {
			// Only what-1 messages are removed here. Pending what-2 messages stay queued.
			handler.removeMessages(1);

		}

		if (showListener != null) {
			showListener.hideControls();
		}

	}

	private void bindViews(View position) {
		this.soundSeekBar = ((VerticalSeekBar) position
				.findViewById(R.id.vertical_seekbar));
		if (this.soundSeekBar != null) {
			this.soundSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
			// The maximum is read again on each bind, so the bar's range tracks the stream's
			// current maximum.
			this.maxVolume = this.audioManager.getStreamMaxVolume(3);
			this.soundSeekBar.setMax(this.maxVolume);
		}

	}

	@Override
	public void onFinishInflate() {
		if (this.rootView != null) {
			bindViews(this.rootView);
		}
	}

	/**
	 * Stores the context and the AudioManager that bindViews and setSoundProgress rely on.
	 */
	private boolean initContext(Context context) {
		this.context = context;
		this.audioManager = ((AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE));

		return true;
	}

	public void setAnchorView(View view) {
		this.anchorView = view;
		if (!fromXml) {
			removeAllViews();
			this.rootView = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.video_sound, this);

			this.popupWindow.setContentView(this.rootView);
			// -2 is LayoutParams.WRAP_CONTENT, so the popup sizes to its content in both
			// directions.
			this.popupWindow.setWidth(-2);
			this.popupWindow.setHeight(-2);
		}
		bindViews(this.rootView);

	}

	public void setCotrollShowListener(SourceActionListener listener) {
		this.showListener = listener;
	}

	public final void hide() {
		if (this.anchorView == null) {
			return;
		}

		// The XML view is hidden by visibility. The popup is dismissed, which also runs onDismiss.
		if (this.showing) {
			try {
				if (this.handler != null) {
					this.handler.removeMessages(1);
				}
				if (fromXml) {
					setVisibility(View.GONE);
				} else {

					this.popupWindow.dismiss();
				}
			} catch (IllegalArgumentException ex) {
			}
			this.showing = false;
		}
	}

	public final void scheduleHide() {
		if (this.handler != null) {
			// Posts a what-2 message 3000 ms later. cancelHide removes it.
			this.handler.sendEmptyMessageDelayed(2, 3000L);
		}
	}

	public final void cancelHide() {
		if (this.handler != null) {
			this.handler.removeMessages(2);
		}
	}

	public void setSoundProgress() {

		int currentV = this.audioManager.getStreamVolume(3);

		Logger.debug("VideoSettingView", "setSoundProgress" + currentV);
		// A negative reading is clamped to 0 before it reaches the bar.
		if (currentV < 0) {
			currentV = 0;
		}
		if (this.soundSeekBar != null) {
			// The bar's own drag state is copied first. setProgress then moves the thumb without
			// changing the volume, because the change is not from the user.
			this.draggingSound = this.soundSeekBar.isDragging();
			this.soundSeekBar.setProgress(currentV);
		}
		Logger.debug("VideoSettingView", "setSoundProgress" + currentV
				+ "mDraggingSound" + this.draggingSound);
	}
}
