/*
 * Applies one page of server file results to ServerFileController2 on the UI thread. A null page
 * shows the error view and drops the footer. A page arriving while the adapter is empty is bound
 * as the whole listing, with a cdup row when below the root. A page arriving while items are
 * already shown is appended to them. Every non-null page is then sorted with the listener's range,
 * and every path clears requesting.
 */
package renterix.me.phone.browse;

import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.TransferState;

final class PageResultRunnable implements Runnable {
    final PageResultListener listener;
    final int pageStart;
    final int pageCount;
    /**
     * A cdup row may be inserted into this list at index 0, so the list passed in must be
     * modifiable.
     */
    final List items;

    PageResultRunnable(PageResultListener listener, int pageStart, int pageCount, List items) {
        this.listener = listener;
        this.pageStart = pageStart;
        this.pageCount = pageCount;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // pageStart takes this page's start, and loadedCount adds up the counts of all pages
        // received. The two are compared below to detect the last page.
        this.listener.controller.pageStart = this.pageStart;
        this.listener.controller.loadedCount = this.listener.controller.loadedCount + this.pageCount;
        this.listener.controller.progressBar.setVisibility(View.GONE);
        this.listener.controller.listView.setVisibility(View.VISIBLE);
        if (this.items == null) {
            this.listener.controller.showError();
            if (this.listener.controller.listView.getFooterViewsCount() > 0) {
                this.listener.controller.listView.removeFooterView(this.listener.controller.footerView);
            }
        } else {
            List items = this.listener.controller.listAdapter.getItems();
            // An empty or missing adapter list makes this page the whole content rather than an
            // addition to it.
            if (items == null || items.size() == 0) {
                this.listener.controller.hideAll();
                if (this.listener.controller.pathStack.size() > 1) {
                    TransferState state = new TransferState();
                    state.setFinished(true);
                    state.setPath(this.listener.server.getExtra());
                    state.setName(this.listener.controller.activity.getString(R.string.cdup));
                    this.items.add(0, state);
                }
                // If pageStart is at most 200, the list is bound without a footer. Above 200, a
                // footer is attached for further pages.
                if (this.listener.controller.pageStart <= 200) {
                    // Marks this listing as complete.
                    this.listener.controller.reachedEnd = true;
                    this.listener.controller.listAdapter.setItems(this.items, false);
                    this.listener.controller.listView.setAdapter(this.listener.controller.listAdapter);
                    this.listener.controller.sortList(this.listener.pageStart, this.listener.pageCount);
                    if (this.listener.controller.restorePosition != -1 && this.listener.controller.restoreOffset != -1) {
                        this.listener.controller.listView.setSelectionFromTop(this.listener.controller.restorePosition, this.listener.controller.restoreOffset);
                    }
                } else {
                    // The adapter is detached before addFooterView and set again afterwards,
                    // because older ListView versions only accept a footer added before
                    // setAdapter.
                    if (this.listener.controller.listView.getFooterViewsCount() == 0) {
                        this.listener.controller.listView.setAdapter(null);
                        this.listener.controller.listView.addFooterView(this.listener.controller.footerView);
                        this.listener.controller.listAdapter.setItems(this.items, false);
                        this.listener.controller.sortList(this.listener.pageStart, this.listener.pageCount);
                        this.listener.controller.listView.setAdapter(this.listener.controller.listAdapter);
                    } else {
                        // The footer is already attached, so only the items are replaced in the
                        // bound adapter, with no rebinding.
                        this.listener.controller.listAdapter.setItems(this.items, true);
                        this.listener.controller.sortList(this.listener.pageStart, this.listener.pageCount);
                    }
                }

            } else {

                // Appends into the adapter's own list object and then passes that same list back
                // to setItems.
                items.addAll(this.items);
                if (items.size() == 0) {
                    this.listener.controller.reachedEnd = true;
                    if (this.listener.controller.listView.getFooterViewsCount() > 0) {
                        this.listener.controller.listView.removeFooterView(this.listener.controller.footerView);
                    }
                } else if (this.listener.controller.pageStart == this.listener.controller.loadedCount) {
                    this.listener.controller.reachedEnd = true;
                    if (this.listener.controller.listView.getFooterViewsCount() > 0) {
                        this.listener.controller.listView.removeFooterView(this.listener.controller.footerView);
                    }
                }
                this.listener.controller.listAdapter.setItems(items, true);
                this.listener.controller.sortList(this.listener.pageStart, this.listener.pageCount);
            }
        }
        // This is cleared on every path, a null page included, so the controller can issue its
        // next request.
        this.listener.controller.requesting = false;
    }
}
