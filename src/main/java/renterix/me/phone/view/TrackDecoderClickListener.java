/*
 * Handles taps in TrackSettingPopup's decoder list: the row is marked selected and reported by
 * position through onOk. The popup stays open, but its one-second auto-hide timer restarts.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

final class TrackDecoderClickListener implements AdapterView.OnItemClickListener {

	private final TrackSettingPopup popup;

	TrackDecoderClickListener(TrackSettingPopup videoSettingView) {
		this.popup = videoSettingView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (popup.decoderAdapter != null) {
			popup.decoderAdapter.selectPosition(position);
			popup.decoderAdapter.notifyDataSetChanged();
			if (popup.listener != null) {
				popup.listener.onOk(position);
			}
		}
		// Cancelling first keeps only one hide message pending.
		popup.cancelAutoHide();
		popup.scheduleAutoHide();
	}

}
