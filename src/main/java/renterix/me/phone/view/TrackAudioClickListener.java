/*
 * Handles taps in TrackSettingPopup's audio list. A row other than the selected one becomes
 * selected, is reported with its name to the TrackListener, and is switched on in the track
 * provider under the same index. Every tap then restarts the popup's one-second auto-hide timer.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

final class TrackAudioClickListener implements AdapterView.OnItemClickListener {

	private final TrackSettingPopup popup;

	TrackAudioClickListener(TrackSettingPopup videoSettingView) {
		this.popup = videoSettingView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (popup.audioAdapter != null) {

			// Tapping the row that is already selected changes nothing except the timer restart.
			if (popup.audioAdapter.getSelectedPosition() != position) {
				popup.audioAdapter.selectPosition(position);
				popup.audioAdapter.notifyDataSetChanged();
				String item = (String) popup.audioAdapter.getItems().get(position);
				if (popup.listener != null) {
					popup.listener.onTrackSet(position, item);
				}
				popup.trackProvider.setAudiaStream(position);
			}
		}
		popup.cancelAutoHide();
		popup.scheduleAutoHide();
	}

}
