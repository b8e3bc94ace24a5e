/*
 * Runs after the album loader has handled a missing album's path: it removes the presenter's
 * selectedAlbum from the list captured at tap time and redraws the grid.
 */
package renterix.me.phone.browse;

import renterix.me.lib.repository.callback.Callback;

final class DeleteCallback2 extends Callback<Boolean> {

    final DeleteConfirmListener2 parent;


    DeleteCallback2(DeleteConfirmListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.items.remove(parent.itemListener.presenter.selectedAlbum);
        parent.itemListener.presenter.photoAdapter.notifyDataSetChanged();
    }
};
