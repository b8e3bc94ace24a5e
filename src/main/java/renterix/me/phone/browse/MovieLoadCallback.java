package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.a.MoviePage;

import renterix.me.lib.repository.callback.Callback;

/**
 * Applies one page of movie results to MovieController.
 */
final class MovieLoadCallback extends Callback<MoviePage> {

    final MovieController controller;

    MovieLoadCallback(MovieController controller2) {
        this.controller = controller2;
    }

    @Override
    public void run() {
        // Both flags are cleared first, so even a null result allows the next load.
        this.controller.loading = false;
        this.controller.requesting = false;
        if (this.value != null) {
            // end and total overwrite pageIndex and pageCount whenever any result arrives.
            this.controller.pageIndex = this.value.end;
            this.controller.pageCount = this.value.total;
        }
        if (this.value != null && this.value.items != null && this.value.items.size() > 0) {
            // A start of 0 replaces the items, and any other start appends them.
            if (this.value.start == 0) {
                this.controller.adapter.setItems(this.value.items, false);
            } else {
                this.controller.adapter.addItems(this.value.items);
            }
            // A null adapter means the list was reset, so the footer is added before the adapter
            // is set.
            if (this.controller.listView.getAdapter() == null) {
                this.controller.listView.addFooterView(this.controller.footerView);
                this.controller.listView.setAdapter(this.controller.adapter);
            } else {
                this.controller.adapter.notifyDataSetChanged();
            }
            int mPreviousTotal = this.value.start;
            // The footer is removed once all pageCount items are held, or once end minus start is
            // below pageSize. For example, start 0, end 12 and pageSize 20 give 12, so it is removed.
            if ((this.controller.adapter.getItems().size() == this.controller.pageCount) || (this.controller.pageIndex - mPreviousTotal < this.controller.pageSize)) {
                this.controller.listView.removeFooterView(this.controller.footerView);
            }
            this.controller.hideAll();
        } else if ((this.value != null) && (this.value.items != null) && (this.value.items.size() == 0)) {
            this.controller.resetList();
            this.controller.showPrompt(this.controller.activity.getString(R.string.no_vidonme_movie_data), 2);
        }
    }
}
