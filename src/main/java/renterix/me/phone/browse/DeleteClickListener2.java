/*
 * Confirms deletion of the long-pressed source. It calls the presenter's showList, then asks the
 * source repository to delete the entry named by the selected source's remark, name and path,
 * passing a DeleteCallback that reloads the list on success.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

final class DeleteClickListener2 implements DialogInterface.OnClickListener {

    final MediaSourcesPresenter presenter;

    DeleteClickListener2(MediaSourcesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // sourceRepository is set by bindServer and selectedSource by a long press; if either is
        // still null the click does nothing.
        if (presenter.sourceRepository != null
                && presenter.selectedSource != null) {
            presenter.showList();
            DeleteCallback deleteCallback = new DeleteCallback(this);
            presenter.sourceRepository.onEpisodeDeleted(deleteCallback,
                    presenter.selectedSource.getRemark(),
                    presenter.selectedSource.getName(),
                    presenter.selectedSource.getPath());
        }
    }
}
