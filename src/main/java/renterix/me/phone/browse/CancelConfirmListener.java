package renterix.me.phone.browse;

import android.content.DialogInterface;

/**
 * No button of the missing-album dialog. The AlertDialog closes by itself and the album stays in
 * the list.
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {

    final AlbumClickListener itemListener;

    CancelConfirmListener(AlbumClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
