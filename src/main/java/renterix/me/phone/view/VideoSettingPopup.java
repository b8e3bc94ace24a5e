/*
 * Provides a right-anchored popup for choosing the decoder, audio track and subtitle; the caller
 * supplies the lists instead of a track provider. attachTo must run first: it inflates the layout,
 * wires DecoderClickListener, AudioClickListener and SubtitleClickListener and creates the
 * adapters. setAudioTracks and setSubtitleTracks then fill the lists, and show places the window.
 * The click listeners reach the package-private adapters and listener directly and close the popup
 * after a choice. onDismiss asks the callback to schedule hiding the player controls.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.util.Logger;
import renterix.me.lib.view.NoScrollListView;
import renterix.me.phone.adapter.RadioAdapter;
import renterix.me.phone.adapter.VideoSettingAdapter;
import renterix.me.phone.browse.SourceActionListener;

/**
 * Popup window for choosing the decoder, the audio track and the subtitle of
 * a video.
 */
public final class VideoSettingPopup implements PopupWindow.OnDismissListener {

	/**
	 * True from show until dismiss or onDismiss; show does nothing while it is set.
	 */
	private boolean showing;
	VideoSettingAdapter decoderAdapter;
	VideoSettingAdapter audioAdapter;
	/**
	 * A RadioAdapter of MediaFlags rather than strings, so SubtitleClickListener can read each
	 * row's download state and group.
	 */
	RadioAdapter subtitleAdapter;

	private View anchorView;
	private View contentView;

	private NoScrollListView decoderList;
	private NoScrollListView audioList;
	private NoScrollListView subtitleList;
	SettingListener listener;
	private SourceActionListener callback;
	private String[] decoderNames;

	private PopupWindow popupWindow;

	private boolean disabled = false;
	/**
	 * Bound to the looper of the thread that constructs the popup.
	 */
	private Handler handler = new PopupHandler(this);
	private Context context;

	public VideoSettingPopup(Context context) {
		if (!disabled) {
			this.context = context;
			popupWindow = new PopupWindow(this.context);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context
					.getResources()));
			popupWindow.setOutsideTouchable(true);
		}
	}

	/**
	 * Lets the caller mark the decoder row; the adapter exists only after attachTo.
	 */
	public final void selectDecoder(int position) {
		decoderAdapter.selectPosition(position);
		decoderAdapter.notifyDataSetChanged();
	}

	/**
	 * The popup spans from top down to hight above the bottom of fullheight; e.g. top 80, hight
	 * 120 and fullheight 720 give 520.
	 */
	public final void show(int top, int hight, int fullheight, int width) {
		if (showing)
			return;

		if (anchorView == null)
			return;

		// No window token means the anchor is not attached yet, so nothing is shown and showing
		// stays false.
		final IBinder anchor = anchorView.getWindowToken();
		if (anchor == null)
			return;
		popupWindow.setWidth(width);
		popupWindow.setHeight(fullheight - top - hight);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, 0,
				top);
		showing = true;
	}

	/**
	 * Must precede every other method that touches the lists or adapters, because they are all
	 * created here.
	 */
	public final void attachTo(View anchorView) {
		this.anchorView = anchorView;
		if (!disabled) {
			final LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(
					R.layout.video_setting, null);
			popupWindow.setContentView(contentView);
			popupWindow.setOnDismissListener(this);
			popupWindow
					.setAnimationStyle(R.style.popupwindow_rightToleft_animation);
		}
		final View root = this.contentView;
		decoderNames = context.getResources().getStringArray(R.array.decoderlist);
		decoderList = (NoScrollListView) root
				.findViewById(R.id.videosetting_decoder_listview_id);
		decoderList.setOnItemClickListener(new DecoderClickListener(this));
		audioList = (NoScrollListView) root
				.findViewById(R.id.videosetting_audio_listview_id);
		audioList.setOnItemClickListener(new AudioClickListener(this));
		subtitleList = (NoScrollListView) root
				.findViewById(R.id.videosetting_subtitle_listview_id);
		subtitleList.setOnItemClickListener(new SubtitleClickListener(this));
		decoderAdapter = new VideoSettingAdapter(context);
		decoderAdapter.setItemsArray(decoderNames, false);
		decoderList.setAdapter(decoderAdapter);
		audioAdapter = new VideoSettingAdapter(context);
		audioList.setAdapter(audioAdapter);
		subtitleAdapter = new RadioAdapter(context);
		subtitleList.setAdapter(subtitleAdapter);
	}

	/**
	 * A null or empty list leaves the previous rows and selection in place. The selection is set
	 * before the items, and selected is a row index into tracks, which AudioClickListener passes
	 * on unchanged.
	 */
	public final void setAudioTracks(List<String> tracks, int selected) {

		if (tracks == null || tracks.size() <= 0)
			return;

		audioAdapter.selectPosition(selected);
		audioAdapter.setItems(tracks, true);
	}

	/**
	 * Only the "inner" entry of the map is read. The rows become a label row, the inner MediaFlags
	 * in order, and an external-subtitle row, so inner item i sits at row i+1.
	 */
	public final void setSubtitleTracks(Map<String, List<MediaFlags>> tracks) {
		List<MediaFlags> list = new ArrayList<MediaFlags>();
		MediaFlags mediaFlag = new MediaFlags();
		// The first row's label says there are none when the inner list is missing or empty;
		// otherwise it is the do-not-display entry.
		if (tracks == null || tracks.get("inner") == null || tracks.get("inner").size() == 0) {
			mediaFlag.setSortKey(context.getResources().getString(R.string.not));
		} else {
			mediaFlag.setSortKey(context.getResources().getString(
					R.string.subtitle_not_display));
			if (tracks == null || tracks.size() == 0) {
				subtitleAdapter.selectPosition(0);
			}
			// With subtitles present and nothing selected yet, row 0 becomes selected; an earlier
			// selection otherwise stays.
			if (subtitleAdapter.getSelectedPosition() == -1) {
				subtitleAdapter.selectPosition(0);
			}

		}

		list.add(mediaFlag);
		if (tracks != null) {
			Map<String, List<MediaFlags>> map = tracks;
			List<MediaFlags> item = map.get("inner");
			if (item != null) {
				int size=item.size();
				for (int i = 0; i < size; i++) {
					// Only the first favorite takes the selection; e.g. favorites at inner indices
					// 1 and 3 select row 2.
					if (item.get(i).isFavorite()) {
						subtitleAdapter.selectPosition(i + 1);
						break;
					}
				}
				list.addAll(item);
			}
		}

		MediaFlags mediaflags2 = new MediaFlags();
		mediaflags2.setSortKey(context.getResources().getString(
				R.string.video_external_subtitle));
		// This row is always last, so SubtitleClickListener treats the final row as the external
		// choice.
		list.add(mediaflags2);

		subtitleAdapter.setItems(list, true);
	}

	public final void setCallback(SourceActionListener callback) {
		this.callback = callback;
	}

	public final void setListener(SettingListener listener) {
		this.listener = listener;
	}

	public final boolean isShowing() {
		return showing;
	}

	/**
	 * Does nothing before attachTo or when the popup is hidden; an IllegalArgumentException from
	 * the window is ignored, so showing is still reset.
	 */
	public final void dismiss() {
		if (anchorView == null)
			return;

		if (showing) {
			try {
				popupWindow.dismiss();
			} catch (IllegalArgumentException exc) {
			}
			showing = false;
		}
	}

	/**
	 * Removes pending MSG_HIDE messages, the code PopupHandler acts on.
	 */
	public final void cancelAutoHide() {
		handler.removeMessages(MSG_HIDE);
	}

	/**
	 * Matches the case that PopupHandler's switch handles.
	 */
	private static final int MSG_HIDE = 2;

	/**
	 * Runs however the window closes, including through dismiss(), so showing is reset here as
	 * well.
	 */
	@Override
	public final void onDismiss() {
		showing = false;
		Logger.info("VideoSettingView", "onDismiss");
		if (this.callback != null)
			this.callback.scheduleHideControls();
	}

}
