/*
 * Runs a paged TV show list. loadTvShows asks the share loader for pageIndex up to pageIndex plus
 * pageSize. TvShowLoadCallback fills the adapter and advances pageIndex and pageCount, and
 * loadMore requests the next range once its index reaches the adapter's count. Events reset the
 * list and reload it with a new or stored filter, and errors switch to a prompt. bindViews must
 * run before any load, reset or click.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.repository.callback.ShareCallback;
import renterix.me.lib.service.LoaderFactory;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaListController;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.adapter.TvShowAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.view.ListViewFooter;

/**
 * Paged TV show list. requesting blocks a second request while one is running, and loading marks a
 * load triggered by scrolling.
 */
public class TvShowController
        extends InfiniteScrollPresenter implements AdapterView.OnItemClickListener, LoadCallback, EventListener {
    private static final String TAG = TvShowController.class.getSimpleName();
    /**
     * Field initializers run after the InfiniteScrollPresenter constructor returns and before the
     * constructor body, so the adapter below can take this loader as its image cache.
     */
    private ShareCallback loader = LoaderFactory.shareLoader(this.activity, this);
    TvShowAdapter adapter;
    /**
     * Set when loadTvShows sends a request and cleared by TvShowLoadCallback or resetList. While
     * it is true, loadMore and a loadTvShows call with a network send nothing.
     */
    boolean requesting = false;
    ListView listView;
    private Bundle filterBundle;

    public TvShowController(Activity activity2, Handler handlerLoad) {
        super(activity2, handlerLoad);
        this.adapter = new TvShowAdapter(this.activity);
        this.adapter.setImageCache(this.loader);
    }

    public static void noOp() {
    }

    /**
     * Returns the TV filter held by MediaListController. The first time none exists, a default of
     * sort 0 and order 0 is stored there.
     */
    public static Bundle getTvShowBundle() {
        MediaListController mediaListController = MediaListController.getInstance();
        Bundle tvBundle = mediaListController.getTvFilter();
        Logger.info(TAG, "featchVideos" + tvBundle);
        if (tvBundle == null) {
            tvBundle = new Bundle();
            tvBundle.putInt("sort", 0);
            tvBundle.putInt("order", 0);
            mediaListController.setTvFilter(tvBundle);
        }
        return tvBundle;
    }

    @Override
    public void loadMore(int index) {
        // A null item list stops the load before size() is read. For example, 20 of 57 shows with
        // the footer attached and index 20 loads from pageIndex, while 57 of 57 loads nothing.
        if ((index == this.adapter.getCount()) && (!this.requesting) && (this.adapter.getItems() != null) && (this.adapter.getItems().size() != this.pageCount) && (this.listView.getFooterViewsCount() > 0)) {
            // Marks the load as scroll-triggered, so loadTvShows skips showList.
            this.loading = true;
            loadTvShows(this.filterBundle, this.pageIndex);
        }
    }

    public void loadTvShows(Bundle bundle, int pageIndex) {
        // Without a network, the list is cleared and the wifi prompt is shown with code 0.
        // filterBundle keeps its old value.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            resetList();
            showPrompt(this.activity.getString(R.string.set_wifi), 0);
        } else {
            // A call made while a request is running is ignored, its bundle and pageIndex
            // included.
            if (!requesting) {
                this.filterBundle = bundle;
                Logger.debug(TAG, "load TVShowData form vidonme");
                this.requesting = true;
                if (!this.loading) {
                    showList();
                }
                // For example, pageIndex 40 with pageSize 20 asks for 40 to 60.
                this.loader.onShareResult(new TvShowLoadCallback(this), this.filterBundle, pageIndex, pageIndex + pageSize);
            }
        }
    }

    public void bindViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.video_lv_id);
        this.promptLayout = (LinearLayout) view.findViewById(R.id.prompt_id);
        this.loadingLayout = (LinearLayout) view.findViewById(R.id.loading_id);
        if (this.adapter != null) {
            this.adapter.setListView(this.listView);
        }
        this.footerView = new ListViewFooter(this.activity);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Only the no-network prompt checks defaultIndex. Clear, filter refresh and reconnect act
     * whatever its value.
     */
    @Override
    public void onEvent(Event event) {
        String keyString = event.getKey();
        if ("clear.vidonme.data".equals(keyString)) {
            this.filterBundle = null;
            resetList();
        } else if ("refresh.vidonme.tvshow.fliter.data".equals(keyString)) {
            Logger.debug("sam test", "tvshow controller get message");
            Bundle bundle = (Bundle) event.getValue();
            // resetList clears requesting first, so the loadTvShows call below is not dropped by a
            // request still running.
            resetList();
            this.filterBundle = bundle;
            MediaListController.getInstance().setTvFilter(filterBundle);
            loadTvShows(bundle, 0);
        } else if ("resfresh.connect.networK".equals(keyString)) {
            // The list is reset before reloading, so a running request cannot block this reload.
            resetList();
            loadTvShows(getTvShowBundle(), 0);
        } else if (("resfresh.not.networK".equals(keyString)) && (EventConstants.defaultIndex == 0)) {
            resetList();
            showPrompt(this.activity.getString(R.string.set_wifi), 0);
        }
    }

    @Override
    public void onError2(Exception error) {
        // DisconnectException clears the list and shows the wifi prompt with code 0. Every other
        // error clears it and shows the no-server prompt with code 1.
        if ((error instanceof DisconnectException)) {
            resetList();
            showPrompt(this.activity.getString(R.string.set_wifi), 0);
        } else {
            resetList();
            showPrompt(this.activity.getString(R.string.no_vidonme_server), 1);
        }
    }

    public void register() {
        RenterixMeApp.getInstance().addListener(this);
    }

    public void attachLoader() {
        if (this.loader != null) {
            this.loader.setListener(this);
        }
    }

    public void release() {
        if (this.loader != null) {
            this.loader.setListener(null);
        }
        RenterixMeApp.getInstance().removeListener(this);
    }

    /**
     * Clears items, footer and adapter. loading is cleared only when a footer was present, while
     * requesting is always cleared so a new load can start.
     */
    public void resetList() {
        if (this.adapter != null) {
            this.adapter.clearItems();
        }
        if (this.listView.getFooterViewsCount() > 0) {
            this.loading = false;
            this.listView.removeFooterView(this.footerView);
        }
        this.requesting = false;
        // A null adapter lets TvShowLoadCallback find getAdapter() null and add the footer again
        // with the next result.
        this.listView.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks with no adapter or no items, or at a position past the last item such as the
        // footer row, are ignored.
        if ((this.adapter == null) || (this.adapter.getItems() == null) || (position >= this.adapter.getItems().size())) {
            return;
        }
        VideoModel$TVShowDetail tvShowDetail = (VideoModel$TVShowDetail) this.adapter.getItems().get(position);
        RenterixMeApp.getInstance().setTvShow(tvShowDetail);
        Intent intent = new Intent(this.activity, MovieDetailActivity.class);
        // The show travels through the app object. The intent carries only type 2 and the
        // position, with no total count.
        intent.putExtra("type.extra", 2);
        intent.putExtra("position.extra", position);
        this.activity.startActivity(intent);
    }
}
