/*
 * Handles a tap in the quality list: a new row is selected, the listener gets the matching quality
 * key and the popup closes.
 */
package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

final class QualityItemClickListener implements AdapterView.OnItemClickListener {
    final QualityPopup popup;

    QualityItemClickListener(QualityPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping the row that is already selected does nothing and leaves the popup open.
        if (popup.adapter.getSelectedPosition() != position) {
            popup.adapter.selectPosition(position);
            popup.adapter.notifyDataSetChanged();
            if (popup.qualityListener != null) {
                // The row position indexes qualityTypes, so row 1 reports fullhd.
                String data = popup.qualityTypes[position];
                popup.qualityListener.onQualitySelected(data);
            }
            if (popup.popupWindow != null) {
                popup.popupWindow.dismiss();
            }
        }
    }
}
