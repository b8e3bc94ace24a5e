/*
 * Reports the result of a source refresh started from the presenter's option dialog.
 */
package renterix.me.phone.browse;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class SourceRefreshCallback extends Callback<Boolean> {

    final MediaSourcesPresenter presenter;

    SourceRefreshCallback(MediaSourcesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // On success it hides the presenter's views with hideAll and shows a success toast. On
        // failure it only shows a toast, so whatever showList displayed stays visible.
        if (value) {
            presenter.hideAll();
            Toast.makeText(presenter.activity, R.string.media_sources_refresh_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(presenter.activity, R.string.media_sources_refresh_fail,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
