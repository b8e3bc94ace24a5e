/*
 * Handles the yes button of the missing-album dialog by passing the album path to the album
 * loader's onMediaResult, with DeleteCallback2 to update the grid afterwards.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

import java.util.List;

import renterix.me.lib.model.Source;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final AlbumClickListener itemListener;
    final List<Source> items;
    final String path;


    DeleteConfirmListener2(final AlbumClickListener listener, final List<Source> items, final String path) {
        this.itemListener = listener;
        this.items = items;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no album loader, which is the case when defaultIndex was neither 0 nor 1 at
        // construction, pressing yes does nothing and the entry stays in the grid.
        if (itemListener.presenter.albumLoader != null) {
            itemListener.presenter.albumLoader.onMediaResult(new DeleteCallback2(this), path);
        }
    }

}
