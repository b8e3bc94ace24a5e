/*
 * Handles taps in TrackSettingPopup's subtitle list built by refreshSubtitles. Row 0 hides
 * subtitles, middle rows pick a stream, and the last row asks for an external file. The first two
 * restart the auto-hide timer; the last leaves the popup open without touching the timer.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

final class TrackSubtitleClickListener implements AdapterView.OnItemClickListener {

	private final TrackSettingPopup popup;

	TrackSubtitleClickListener(TrackSettingPopup videoSettingView) {
		this.popup = videoSettingView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (popup.subtitleAdapter != null) {
			int size = popup.subtitleAdapter.getItems().size();
			if (position == 0) {
				popup.subtitleAdapter.selectPosition(position);
				popup.subtitleAdapter.notifyDataSetChanged();
				if (popup.listener != null)
					popup.listener.onHideSubtitle();
				popup.cancelAutoHide();
				popup.scheduleAutoHide();
			} else if (position > 0 && position != size - 1) {
				popup.subtitleAdapter.selectPosition(position);
				popup.subtitleAdapter.notifyDataSetChanged();
				String item = (String) popup.subtitleAdapter.getItems().get(position);

				if (popup.trackProvider != null) {
					// Rows are one ahead of provider indices because row 0 is the do-not-display
					// entry; e.g. row 3 sets subtitle 2.
					popup.trackProvider.setSubtitle(position - 1);
				}
				if (popup.listener != null)
					popup.listener.onSubtitleSet(position, item);
				popup.cancelAutoHide();
				popup.scheduleAutoHide();

			} else if (position == (size - 1) && popup.listener != null) {
				popup.listener.onChooseSubtitleFile();
			}
		}
	}

}
