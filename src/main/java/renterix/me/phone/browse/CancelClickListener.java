/*
 * Negative-button listener for the missing-folder dialog built in VideoController.onItemClick. Its
 * onClick does nothing, so choosing it just closes the dialog and leaves the entry in the list.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class CancelClickListener implements
        android.content.DialogInterface.OnClickListener {

    final VideoController controller;

    /**
     * @see renterix.me.phone.browse.VideoController#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    CancelClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
    
}
