package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.a.c;

import renterix.me.lib.repository.callback.Callback;

/**
 * Applies one page of TV show results to TvShowController.
 */
final class TvShowLoadCallback extends Callback<c> {
    final TvShowController controller;

    TvShowLoadCallback(TvShowController controller2) {
        this.controller = controller2;
    }

    @Override
    public void run() {
        // Both flags are cleared first, so even a null result allows the next load.
        this.controller.requesting = false;
        this.controller.loading = false;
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
            // A null adapter means the list was reset, so the footer must be added before the
            // adapter is set.
            if (this.controller.listView.getAdapter() == null) {
                this.controller.listView.addFooterView(this.controller.footerView);
                this.controller.listView.setAdapter(this.controller.adapter);
            } else {
                this.controller.adapter.notifyDataSetChanged();
            }
            int mPreviousTotal = this.value.a;
            // The footer is removed once all pageCount items are held, or once b minus a is below
            // pageSize. For example, a 40, b 50 and pageSize 20 give 10.
            if ((this.controller.adapter.getItems().size() == this.controller.pageCount) || (this.controller.pageIndex - mPreviousTotal < this.controller.pageSize)) {
                this.controller.listView.removeFooterView(this.controller.footerView);
            }
            this.controller.hideAll();
        } else if ((this.value != null) && (this.value.d != null) && (this.value.d.size() == 0)) {
            this.controller.resetList();
            this.controller.showPrompt(this.controller.activity.getString(R.string.no_vidonme_tvshow_data), 2);
        }
    }
}
