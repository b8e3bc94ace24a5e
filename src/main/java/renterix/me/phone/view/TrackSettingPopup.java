/*
 * Provides a right-anchored popup for choosing the decoder, audio stream and subtitle of the
 * playing video, backed by a TrackControl. attachTo must run before show: it inflates the layout,
 * finds the three lists, wires the Track*ClickListener classes and creates their adapters. show
 * sizes and places the window and, unless the player mode is 1, rebuilds the audio and subtitle
 * lists from the provider. The click listeners read the package-private adapters, listener and
 * trackProvider directly. TrackPopupHandler closes the popup one second after scheduleAutoHide.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.util.Logger;
import renterix.me.lib.view.NoScrollListView;
import renterix.me.lib.view.TrackControl;
import renterix.me.phone.adapter.VideoSettingAdapter;
import renterix.me.phone.browse.SourceActionListener;

/**
 * Popup window for choosing the decoder, the audio stream and the subtitle of
 * the playing video.
 */
public final class TrackSettingPopup implements PopupWindow.OnDismissListener {

	public int trackIndex;
	/**
	 * 记录声道名字
	 */
	private List<String> audioNames;
	/**
	 * 记录字幕名字
	 */
	private List<String> subtitleNames;
	/**
	 * Set by show and cleared by dismiss and onDismiss; show returns early while it is true.
	 */
	private boolean showing;
	/**
	 * Package-private so the Track*ClickListener classes can change the selection directly.
	 */
	VideoSettingAdapter decoderAdapter;
	VideoSettingAdapter audioAdapter;
	VideoSettingAdapter subtitleAdapter;

	private View anchorView;
	private View contentView;

	private NoScrollListView decoderList;
	private NoScrollListView audioList;
	private NoScrollListView subtitleList;
	TrackListener listener;
	TrackControl trackProvider;
	private SourceActionListener playerCallback;
	/**
	 * Decoder labels from R.array.decoderlist; show selects the row whose index equals the player
	 * mode.
	 */
	private String[] decoderNames;

	private TextView subtitleText;
	private TextView audioText;

	private PopupWindow popupWindow;

	private boolean disabled = false;
	/**
	 * Created during construction, so it posts to the looper of the thread that builds the popup.
	 */
	private Handler handler = new TrackPopupHandler(this);
	private Context context;

	public TrackSettingPopup(Context context) {
		if (!disabled) {
			this.context = context;
			popupWindow = new PopupWindow(this.context);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context
					.getResources()));
			// With focusable and outside-touchable set, a tap outside the window closes it, and
			// onDismiss follows.
			popupWindow.setOutsideTouchable(true);
		}
	}

	/**
	 * 刷新字幕
	 */
	public final void refreshSubtitles() {
		// Final row index into subtitleNames: 0 is the do-not-display row and k+1 is the
		// provider's subtitle k. E.g. a visible subtitle 2 gives row 3; a hidden subtitle or no
		// stream gives row 0.
		int selectSubtitle = -1;
		// 获取当前的字幕索引
		if (trackProvider != null) {
			selectSubtitle = trackProvider.getSubtitle(-1);

			if (selectSubtitle != -1) {
				// -1 表示查询不到字幕流，此时不加1
				selectSubtitle++;
			}
			// 字幕是否显示
			if (!trackProvider.isSubtitleVisible() || selectSubtitle == -1) {
				selectSubtitle = 0;
			}
		}

		// The provider is read here without a null check, so trackProvider must be set before this
		// runs.
		int subtitleCount = trackProvider.getSubtitleCount();
		// 初始化，字幕名字
		subtitleNames = new ArrayList<String>();
		if (subtitleCount <= 0) {
			// With no subtitle streams the list holds only this placeholder plus the external row,
			// and the adapter's previous selection is left as it was.
			subtitleNames.add(context.getResources().getString(R.string.not));
		} else {
			// 加入不显示字幕到列表中，目的是：设置字幕流时是加1来设置的。
			subtitleNames.add(context.getResources().getString(
					R.string.subtitle_not_display));
			for (int i = 0; i < subtitleCount; i++) {
				String name = trackProvider.getSubtitleName(i);
				if (TextUtils.isEmpty(name)) {
					// Unnamed streams are labelled by index, e.g. "# 0".
					name = "# " + i;
				}
				subtitleNames.add(name);
			}
			// 选择当前字幕
			subtitleAdapter.selectPosition(selectSubtitle);
		}
		// 外挂字幕
		subtitleNames.add(context.getResources().getString(
				R.string.video_external_subtitle));
		// The list is rebuilt on every call, and the external-subtitle row is always last;
		// TrackSubtitleClickListener relies on that order.
		subtitleAdapter.clearItems();
		subtitleAdapter.setItems(subtitleNames, true);
	}

	/**
	 * top is the offset from the window top, hight the space kept below the popup, and fullheight
	 * the full height. E.g. top 100, hight 150 and fullheight 1080 give a popup 830 px tall.
	 */
	public final void show(int top, int hight, int fullheight, int width,
			int trackIndex) {
		// Stored before the showing check, so a repeat call still records the newest index.
		this.trackIndex = trackIndex;
		if (showing)
			return;

		if (anchorView == null)
			return;

		// Without a window token the anchor is not attached to a window yet, so the popup is not
		// shown and showing stays false.
		final IBinder anchor = anchorView.getWindowToken();
		if (anchor == null)
			return;
		popupWindow.setWidth(width);
		popupWindow.setHeight(fullheight - top - hight);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, 0,
				top);
		// Set before the lists are filled; the audio and subtitle lists are rebuilt only on this
		// path.
		showing = true;

		// 播放器类型
		int playerMode = trackProvider.getPlayerMode();
		// 模式为1时不显示声道和字幕
		if (playerMode == 1) {
			audioList.setVisibility(View.GONE);
			audioText.setVisibility(View.GONE);
			subtitleList.setVisibility(View.GONE);
			subtitleText.setVisibility(View.GONE);
		} else {
			audioList.setVisibility(View.VISIBLE);
			audioText.setVisibility(View.VISIBLE);
			subtitleList.setVisibility(View.VISIBLE);
			subtitleText.setVisibility(View.VISIBLE);
			int mSelectTrack = -1;
			if (trackProvider != null) {
				// 获取当前的声道
				mSelectTrack = trackProvider.getAudioStream();
				String name = trackProvider.getAudioStreamName(mSelectTrack);
				// 显示当前的声道
				if (listener != null) {
					// The listener hears the current audio stream each time the popup opens, not
					// only when a row is tapped.
					listener.onTrackSet(mSelectTrack, name);
				}
			}
			audioNames = new ArrayList<String>();
			// 获取声道数
			int audioCount = trackProvider.getAudioStreamCount();
			// Audio row i is provider stream i, so the index from getAudioStream serves directly
			// as the selected row, and TrackAudioClickListener hands rows back to setAudiaStream
			// unchanged.
			if (audioCount <= 0) {
				audioNames.add(context.getResources().getString(R.string.not));
			}
			// 声道添加到列表中
			for (int i = 0; i < audioCount; i++) {
				audioNames.add(trackProvider.getAudioStreamName(i));
			}
			// 设置当前选中的声道
			audioAdapter.selectPosition(mSelectTrack);
			// 设置声道组
			audioAdapter.setItems(audioNames, true);
			// 刷新字幕
			refreshSubtitles();
		}
		// 选中当前的播放器类型
		decoderAdapter.selectPosition(playerMode);
		// The decoder row is chosen by the index equal to playerMode, so the decoder rows follow
		// the player mode numbering.
		decoderAdapter.notifyDataSetChanged();
	}

	/**
	 * Must run once before show: contentView, the lists and the adapters that show,
	 * refreshSubtitles and the click listeners use are all created here.
	 */
	public final void attachTo(View anchorView) {
		this.anchorView = anchorView;
		if (!disabled) {
			final LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(R.layout.video_setting, null);
			popupWindow.setContentView(contentView);
			popupWindow.setOnDismissListener(this);
			popupWindow.setAnimationStyle(R.style.popupwindow_rightToleft_animation);
		}
		final View root = this.contentView;
		decoderNames = context.getResources().getStringArray(
				R.array.decoderlist);
		decoderList = (NoScrollListView) root
				.findViewById(R.id.videosetting_decoder_listview_id);
		decoderList.setOnItemClickListener(new TrackDecoderClickListener(this));
		audioList = (NoScrollListView) root
				.findViewById(R.id.videosetting_audio_listview_id);
		audioList.setOnItemClickListener(new TrackAudioClickListener(this));
		subtitleList = (NoScrollListView) root
				.findViewById(R.id.videosetting_subtitle_listview_id);
		subtitleText = (TextView) root
				.findViewById(R.id.videosetting_subtitle_text_id);
		subtitleList
				.setOnItemClickListener(new TrackSubtitleClickListener(this));
		decoderAdapter = new VideoSettingAdapter(context);
		// Decoder rows come fixed from resources; the audio and subtitle adapters start empty
		// until show fills them.
		decoderAdapter.setItemsArray(decoderNames, false);
		decoderList.setAdapter(decoderAdapter);
		audioAdapter = new VideoSettingAdapter(context);
		audioList.setAdapter(audioAdapter);
		subtitleAdapter = new VideoSettingAdapter(context);
		subtitleList.setAdapter(subtitleAdapter);
		audioText = (TextView) root.findViewById(R.id.videosetting_audio_text_id);
	}

	public final void setTrackProvider(
			TrackControl trackProvider) {
		this.trackProvider = trackProvider;
	}

	public final void setCallback(SourceActionListener callback) {
		this.playerCallback = callback;
	}

	public final void setListener(TrackListener listener) {
		this.listener = listener;
	}

	public final boolean isShowing() {
		return showing;
	}

	/**
	 * Does nothing before attachTo or when the popup is not showing.
	 */
	public final void dismiss() {
		if (anchorView == null)
			return;

		if (showing) {
			try {
				// An IllegalArgumentException from closing the window is ignored, so showing is
				// still reset.
				popupWindow.dismiss();
			} catch (IllegalArgumentException exc) {
			}
			showing = false;
		}
	}

	/**
	 * Posts MSG_HIDE one second ahead for TrackPopupHandler to dismiss the popup; the click
	 * listeners call cancelAutoHide first, so one message is pending at a time.
	 */
	public final void scheduleAutoHide() {
		final Message msg = handler.obtainMessage(MSG_HIDE);
		handler.sendMessageDelayed(msg, 1000);
	}

	public final void cancelAutoHide() {
		handler.removeMessages(MSG_HIDE);
	}

	/**
	 * Value 2 is the case TrackPopupHandler's switch handles.
	 */
	private static final int MSG_HIDE = 2;

	/**
	 * PopupWindow calls this however the window closes, including through dismiss(). It resets
	 * showing and asks the player callback to schedule hiding its controls.
	 */
	@Override
	public final void onDismiss() {
		showing = false;

		Logger.info("VideoSettingView", "onDismiss");
		if (this.playerCallback != null)
			this.playerCallback.scheduleHideControls();
	}

}
