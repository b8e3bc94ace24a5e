/*
 * Picks the prompt for an empty album list from a count result. A null or 0 count shows
 * no_album_scanpath_prompt, and any other number, such as 2, shows no_picture_source, both with
 * code 3.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class ShowScanErrorCallback extends Callback<Integer> {

    final AlbumListCallback parent;

    ShowScanErrorCallback(AlbumListCallback parent) {
        this.parent = parent;

    }

    @Override
    public final void run() {
        if (value == null || value == 0) {
            parent.presenter.showPrompt(parent.presenter.activity.getString(R.string.no_album_scanpath_prompt), 3);
        } else {
            parent.presenter.showPrompt(parent.presenter.activity.getString(R.string.no_picture_source), 3);
        }
    }
}
