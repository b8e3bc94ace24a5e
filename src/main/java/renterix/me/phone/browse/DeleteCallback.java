/*
 * Receives the result of a source deletion started by DeleteClickListener2 and reloads the
 * presenter's sources only when the repository reports success.
 */
package renterix.me.phone.browse;

import renterix.me.lib.repository.callback.Callback;

final class DeleteCallback extends Callback<Boolean> {

    final DeleteClickListener2 listener;

    DeleteCallback(DeleteClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (value) {
            listener.presenter.reloadSources();
        }
    }
}
