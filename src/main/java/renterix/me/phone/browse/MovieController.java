/*
 * Runs a paged movie list. loadMovies asks the movie loader for pageIndex up to pageIndex plus
 * pageSize. MovieLoadCallback fills the adapter and advances pageIndex and pageCount, and loadMore
 * asks for the next range once its index reaches the adapter's count. App events swap, reload or
 * clear the filter, and loader errors switch to a prompt. bindViews must run before any load,
 * reset or click, since those read listView and footerView.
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

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.exception.ScanException;
import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.service.LoaderFactory;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaListController;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.adapter.VideoListAdapter2;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.view.ListViewFooter;

/**
 * Paged movie list. requesting blocks overlapping requests, and loading marks a load triggered by
 * scrolling.
 */
public class MovieController extends InfiniteScrollPresenter
        implements AdapterView.OnItemClickListener,
        LoadCallback,
        EventListener {
    private static final String TAG = MovieController.class.getSimpleName();
    private MovieCallback loader;
    VideoListAdapter2 adapter;
    /**
     * Set by loadMovies and cleared by MovieLoadCallback or resetList. While it is true, loadMore
     * and a loadMovies call with a network start nothing.
     */
    boolean requesting = false;
    ListView listView;
    /**
     * Filter from the latest accepted load or filter event. loadMore reuses it for later pages,
     * and a clear event sets it to null.
     */
    private Bundle filterBundle;


    public MovieController(Activity activity2, Handler handlerLoad) {
        super(activity2, handlerLoad);
        this.loader = LoaderFactory.movieLoader(this.activity, this);
        this.adapter = new VideoListAdapter2(this.activity);
        this.adapter.setImageCache(this.loader);
    }

    public static void noOp() {
    }

    /**
     * Returns the movie filter held by MediaListController. The first time none exists, a default
     * of sort 0 and order 0 is stored there.
     */
    public static Bundle getMovieBundle() {
        Bundle movieBunble;
        MediaListController mediaListController = MediaListController.getInstance();
        movieBunble = mediaListController.getMovieFilter();
        Logger.debug(TAG, "movieBunble" + movieBunble);
        if (movieBunble == null) {
            movieBunble = new Bundle();
            movieBunble.putInt("sort", 0);
            movieBunble.putInt("order", 0);
            mediaListController.setMovieFilter(movieBunble);
        }
        return movieBunble;
    }

    @Override
    public void loadMore(int index) {
        // Every check must hold: index equals the adapter's count, no request is running, the item
        // count differs from pageCount, and the footer is still attached. For example, 40 of 95
        // items shown with the footer present and index 40 starts a load from pageIndex.
        if ((index == this.adapter.getCount()) && (!this.requesting) && (this.adapter.getItems().size() != this.pageCount) && (this.listView.getFooterViewsCount() > 0)) {
            // Marks the load as scroll-triggered, so loadMovies skips showList.
            this.loading = true;
            loadMovies(this.filterBundle, this.pageIndex);
        }

    }

    public void loadMovies(Bundle bundle, int pageIndex) {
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
                this.requesting = true;
                Logger.debug(TAG, "load MovieData form vidonme");
                if (!loading) {
                    showList();
                }
                // The range ends at pageIndex plus pageSize, so pageIndex 20 with pageSize 20 asks
                // for 20 to 40.
                this.loader.onMovieQuery(new MovieLoadCallback(this), this.filterBundle, pageIndex, pageIndex + pageSize);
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
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * defaultIndex 0 gates saving, the network reload and the no-network prompt. Filter refresh
     * and clear act whatever its value.
     */
    @Override
    public void onEvent(Event event) {
        String key = event.getKey();
        if ("save.videos".equals(key)) {
            if (EventConstants.defaultIndex == 0) {
                if (null != adapter) {
                    List<VideoModel$MovieDetail> videoMovies = adapter.getItems();
                    RenterixMeApp.getInstance().setMovies(videoMovies);
                }
            }
        } else if ("refresh.vidonme.flter.data".equals(key)) {
            Bundle movieBunble = (Bundle) event.getValue();
            // resetList clears requesting first, so the loadMovies call below is not dropped by a
            // request still running.
            resetList();
            this.filterBundle = movieBunble;
            MediaListController.getInstance().setMovieFilter(this.filterBundle);
            loadMovies(movieBunble, 0);
            Logger.debug(TAG, "REFRESH_VIDONME_FLITER_DATA");
        } else if ("clear.vidonme.data".equals(key)) {
            this.filterBundle = null;
            resetList();
        } else if (("resfresh.connect.networK".equals(key)) && (EventConstants.defaultIndex == 0)) {
            // The list is not reset first, so a request still running makes this reload do
            // nothing.
            loadMovies(getMovieBundle(), 0);
        } else if (("resfresh.not.networK".equals(key)) && (EventConstants.defaultIndex == 0)) {
            resetList();
            showPrompt(this.activity.getString(R.string.set_wifi), 0);
        }

    }

    /**
     * ScanException shows the no-sdcard prompt with code 3 and keeps the list. DisconnectException
     * clears the list and shows the wifi prompt with code 0, and any other error clears it and
     * shows the no-server prompt with code 1.
     */
    @Override
    public void onError2(Exception error) {
        if ((error instanceof ScanException)) {
            showPrompt(this.activity.getString(R.string.no_sdcard_prompt), 3);
        } else if ((error instanceof DisconnectException)) {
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
            this.loader.setListener((LoadCallback) null);
        }
        RenterixMeApp.getInstance().removeListener(this);
    }

    /**
     * Clears items, footer and adapter. loading is cleared only when a footer was present, while
     * requesting is always cleared.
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
        // A null adapter lets MovieLoadCallback find getAdapter() null and add the footer again
        // with the next result.
        this.listView.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the item count, such as the footer row, is ignored. So is every
        // click while defaultIndex is not 0.
        if (EventConstants.defaultIndex == 0 && position < this.adapter.getItems().size()) {
            VideoModel$MovieDetail videoMovie = (VideoModel$MovieDetail) this.adapter.getItems().get(position);
            RenterixMeApp.getInstance().setMovie(videoMovie);
            Intent intent = new Intent(this.activity, MovieDetailActivity.class);
            intent.putExtra("type.extra", 0);
            intent.putExtra("position.extra", position);
            intent.putExtra("totalsize.extra", pageCount);
            this.activity.startActivity(intent);
        }
    }
}
