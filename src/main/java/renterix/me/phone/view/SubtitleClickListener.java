/*
 * Handles taps in VideoSettingPopup's subtitle list as setSubtitleTracks lays it out. Row 0 turns
 * subtitles off, middle rows are embedded-subtitle MediaFlags, and the last row is the
 * external-subtitle entry. The first two kinds select the row, report through onSubMode and close
 * the popup; the last only asks for a subtitle list and leaves the popup open.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import renterix.me.lib.model.MediaFlags;

final class SubtitleClickListener implements AdapterView.OnItemClickListener {

	private final VideoSettingPopup popup;

	SubtitleClickListener(VideoSettingPopup videoSettingView) {
		this.popup = videoSettingView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (popup.subtitleAdapter != null) {
			int size = popup.subtitleAdapter.getCount();
			if (position == 0) {
				if (popup.listener != null)
					popup.listener.onSubMode(false, "0");
				popup.subtitleAdapter.selectPosition(position);
				popup.subtitleAdapter.notifyDataSetChanged();
				popup.dismiss();
			} else if (position > 0 && position != size - 1) {
				List<MediaFlags> list = popup.subtitleAdapter.getItems();
				if (list != null) {
					boolean isdownload;
					String groud;

					// The row index maps straight into the adapter's item list because
					// setSubtitleTracks puts the label row at index 0 of that same list.
					MediaFlags flags = list.get(position);
					if (flags != null) {
						isdownload = flags.isDownloaded();
						groud = flags.getGroup();
						String sortKey = flags.getSortKey();

						if (popup.listener != null)
							popup.listener.onSubMode(isdownload,
									groud);
					}
				}

				popup.subtitleAdapter.selectPosition(position);
				popup.subtitleAdapter.notifyDataSetChanged();
				popup.dismiss();
			} else if (position == size - 1) {
				if (popup.listener != null)
					popup.listener.onChooseSubtitleList();
			}

		}
	}

}
