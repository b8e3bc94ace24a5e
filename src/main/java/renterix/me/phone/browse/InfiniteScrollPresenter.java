/*
 * Base for presenters that load list rows on demand. Each scroll callback computes the index of
 * the last visible row and hands it to the subclass's loadMore, which decides whether anything
 * needs fetching.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;
import android.widget.AbsListView;

public abstract class InfiniteScrollPresenter extends AbstractController
        implements AbsListView.OnScrollListener {

    public InfiniteScrollPresenter(Activity context, Handler handler) {
        super(context, handler);
    }

    public abstract void loadMore(int last);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, 
            int visibleCount, int totalCount) {
        // position of the last visible item
        int last = firstVisible + visibleCount - 1;
        // Example: firstVisible 10 and visibleCount 5 give last 14. With visibleCount 0, last is
        // firstVisible - 1, which can be -1. This runs on every onScroll, so loadMore sees the
        // same index repeatedly.
        loadMore(last);
    }
}
