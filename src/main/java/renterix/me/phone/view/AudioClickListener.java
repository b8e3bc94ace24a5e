/*
 * Handles a tap in the audio-track list of VideoSettingPopup. The tapped row becomes the selected
 * one and the list is redrawn. The row position goes to the popup's SettingListener through
 * onAudioTrackSet, and then the popup closes.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

final class AudioClickListener implements AdapterView.OnItemClickListener {

	private final VideoSettingPopup popup;

	AudioClickListener(VideoSettingPopup videoSettingView) {
		this.popup = videoSettingView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (popup.audioAdapter != null) {
			popup.audioAdapter.selectPosition(position);
			popup.audioAdapter.notifyDataSetChanged();
			popup.listener.onAudioTrackSet(position);
		}
		// This runs whether or not the adapter exists, so any tap closes the popup.
		popup.dismiss();
	}

}
