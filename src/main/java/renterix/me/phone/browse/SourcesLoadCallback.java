/*
 * Handles the source list loaded after MediaSourcesPresenter.reloadSources. A non-empty list fills
 * the adapter, and an empty one clears it and shows the add-sources prompt. A null result opens a
 * non-cancellable error dialog whose Close button finishes the activity.
 */
package renterix.me.phone.browse;

import android.app.AlertDialog;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.Callback;

final class SourcesLoadCallback extends Callback<List<SourceFile>> {

    final MediaSourcesPresenter presenter;

    SourcesLoadCallback(MediaSourcesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.hideAll();
        if (value != null && value.size() > 0) {
            presenter.sourceAdapter.setItems(value, true);
        } else if (value != null && value.size() == 0) {
            presenter.sourceAdapter.setItems(value, true);
            presenter.showPrompt(presenter.activity
                    .getString(R.string.add_media_sources), 4);
        } else {
            presenter.hideAll();
            String title = presenter.activity.getResources().getString(
                    R.string.prompt);
            String errMsg = presenter.activity.getResources().getString(
                    R.string.server_connect_err);
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    presenter.activity);
            builder.setMessage(errMsg);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.close,
                    new CloseErrorClickListener(presenter));
            // The dialog is not shown while the activity is finishing.
            if (!presenter.activity.isFinishing()) {
                builder.create().show();
            }
        }
    }
}
