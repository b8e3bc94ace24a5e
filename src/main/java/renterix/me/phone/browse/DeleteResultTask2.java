/*
 * Runs once the loader has cleared the record. It drops the video from the list captured when the
 * dialog was built, then redraws the rows.
 */
package renterix.me.phone.browse;

import renterix.me.lib.repository.callback.Callback;

final class DeleteResultTask2 extends Callback<Boolean> {

    final DeleteConfirmListener confirm;

    DeleteResultTask2(DeleteConfirmListener deleteConfirmListener) {
        confirm = deleteConfirmListener;
    }

    @Override
    public void run() {
        confirm.videoList.remove(confirm.video);
        confirm.controller.adapter.notifyDataSetChanged();
    }
}
