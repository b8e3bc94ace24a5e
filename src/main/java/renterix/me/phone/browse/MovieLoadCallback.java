package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.a.a_2;

import renterix.me.lib.repository.callback.Callback;

/**
 * Applies one page of movie results to MovieController.
 */
final class MovieLoadCallback extends Callback<a_2> {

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
            // b and c overwrite pageIndex and pageCount whenever any result arrives.
            this.controller.pageIndex = this.value.b;
            this.controller.pageCount = this.value.c;
        }
        if (this.value != null && this.value.d != null && this.value.d.size() > 0) {
            // An a of 0 replaces the items, and any other a appends d.
            if (this.value.a == 0) {
                this.controller.adapter.setItems(this.value.d, false);
            } else {
                this.controller.adapter.addItems(this.value.d);
            }
            // A null adapter means the list was reset, so the footer is added before the adapter
            // is set.
            if (this.controller.listView.getAdapter() == null) {
                this.controller.listView.addFooterView(this.controller.footerView);
                this.controller.listView.setAdapter(this.controller.adapter);
            } else {
                this.controller.adapter.notifyDataSetChanged();
            }
            int mPreviousTotal = this.value.a;
            // The footer is removed once all pageCount items are held, or once b minus a is below
            // pageSize. For example, a 0, b 12 and pageSize 20 give 12, so it is removed.
            if ((this.controller.adapter.getItems().size() == this.controller.pageCount) || (this.controller.pageIndex - mPreviousTotal < this.controller.pageSize)) {
                this.controller.listView.removeFooterView(this.controller.footerView);
            }
            this.controller.hideAll();
        } else if ((this.value != null) && (this.value.d != null) && (this.value.d.size() == 0)) {
            this.controller.resetList();
            this.controller.showPrompt(this.controller.activity.getString(R.string.no_vidonme_movie_data), 2);
        }
    }
}
