/*
 * Records where the file list rests whenever scrolling stops, so ServerFileController can save it
 * on each descent. firstVisiblePos is the position of the top row and firstVisibleTop its pixel
 * offset from the list's top, negative when that row is partly scrolled off; with no child views
 * the offset is 0.
 */
package renterix.me.phone.browse;

import android.view.View;
import android.widget.AbsListView;

import renterix.me.lib.util.Logger;

final class ServerFileScrollListener implements AbsListView.OnScrollListener {
    final ServerFileController outerController;

    ServerFileScrollListener(ServerFileController outerController) {
        super();
        this.outerController = outerController;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView,
                                           int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            outerController.firstVisiblePos = outerController.fileListView.getFirstVisiblePosition();
            View firstView = outerController.fileListView.getChildAt(0);
            outerController.firstVisibleTop = (firstView == null) ? 0 : firstView.getTop();
            Logger.log("AbstractController", "scrollTop"
                    + outerController.firstVisibleTop);
        }
    }

}
