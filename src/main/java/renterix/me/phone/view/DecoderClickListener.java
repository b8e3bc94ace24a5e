/*
 * Handles a tap in VideoSettingPopup's decoder list. The tapped row becomes selected, the list is
 * redrawn and a SettingListener, when set, receives the position through onOk.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

final class DecoderClickListener implements AdapterView.OnItemClickListener {

	private final VideoSettingPopup popup;

	DecoderClickListener(VideoSettingPopup videoSettingView) {
		this.popup = videoSettingView;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (popup.decoderAdapter != null) {
			popup.decoderAdapter.selectPosition(position);
			popup.decoderAdapter.notifyDataSetChanged();
			if (popup.listener != null && popup.listener != null) {
				popup.listener.onOk(position);
			}
		}
		// Dismissal happens even when no decoder adapter exists yet.
		popup.dismiss();
	}

}
