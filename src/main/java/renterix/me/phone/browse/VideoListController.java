/*
 * Shows a paged list of remote videos and starts playback on a tap. initViews binds the list and
 * prompt views, and loadVideos checks the network before requesting [offset, offset + pageSize)
 * through a VideoListCallback. Scrolling to the end calls loadMore, which asks for the next page
 * at pageIndex. App events clear the list, reload it or show the Wi-Fi prompt. onResume and
 * onPause attach and detach the loader listener, register adds the app event listener, and onPause
 * removes it again.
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

import jsonrpc.api.call.model.VideoModel$PrivVideo;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.VideoManagerThread;
import renterix.me.lib.repository.callback.ScanCallback;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.adapter.VideoAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.view.ListViewFooter;

public class VideoListController extends InfiniteScrollPresenter implements AdapterView.OnItemClickListener, LoadCallback, EventListener{

    private static final String TAG = VideoListController.class.getSimpleName();

    /**
     * True while a scan request is in flight; set by loadVideos, cleared by VideoListCallback and
     * clearList.
     */
    boolean requesting = false;
    private ScanCallback loader;

    VideoAdapter adapter;

    ListView listView;

    public VideoListController(Activity activity, Handler handler) {
        super(activity, handler);
        // The same loader also serves the adapter as its thumbnail loader.
        loader = VideoManagerThread.getVideoApi(activity, this);

        adapter = new VideoAdapter(activity);
        adapter.setThumbnailLoader(loader);
    }

    public static void init() {
    }

    @Override
	public final void loadMore(int lastVisibleItemPosition) {
        if (lastVisibleItemPosition == adapter.getCount() && requesting == false && adapter.getItems()!=null&&adapter.getItems().size()!=pageCount) {
            if (listView.getFooterViewsCount() > 0) {
                loading = true;
                loadVideos(pageIndex);
            }
        }
    }
    
    public final void initViews(View view) {
    	// Must run before loadVideos or clearList, which use listView; the footer is created here
    	// but added by VideoListCallback.
    	listView = (ListView) view.findViewById(R.id.video_lv_id);
		promptLayout = (LinearLayout) view.findViewById(R.id.prompt_id);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_id);

		if (adapter != null) {
			adapter.setListView(listView);
		}
		footerView = new ListViewFooter(activity);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}
    
    @Override
    public void onEvent(Event event) {
        // Keys are matched exactly as written, including their spelling.
        if("clear.vidonme.data".equals(event.getKey())){
            clearList();
        }else if("resfresh.connect.networK".equals(event.getKey())){
            clearList();
            hideAll();
            // Offset 0 makes the callback replace items rather than append.
            loadVideos(0);
        }else if("resfresh.not.networK".equals(event.getKey())){
            clearList();
            showPrompt(activity.getString(R.string.set_wifi), 0);
        }
    }

    /**
     * Example: offset 20 with pageSize 20 requests items 20 to 40. A call made while requesting is
     * true is dropped with no queueing.
     */
    public final void loadVideos(int offset) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            clearList();
            showPrompt(activity.getString(R.string.set_wifi), 0);
            return;
        }
        if (requesting == false) {
            requesting = true;
            Logger.debug(TAG, "load VideoData form Vidonme");
            if (!loading) {
                showList();
            }
            // The first load shows the list view, while a scroll-triggered load keeps the current
            // view.
            loader.onScanResult(new VideoListCallback(this), offset, offset + pageSize);
        }
    }

    @Override
    public void onError2(Exception exception) {
        // A disconnect shows the Wi-Fi prompt (type 0); any other error shows the no-server prompt
        // (type 1); both empty the list first.
        if (exception instanceof DisconnectException) {
            clearList();
            showPrompt(activity.getString(R.string.set_wifi), 0);
        } else {
            clearList();
            showPrompt(activity.getString(R.string.no_vidonme_server), 1);
        }
    }

    public final void register() {
        // onPause removes this listener and onResume does not re-add it, so register has to be
        // called again to receive events.
        RenterixMeApp.getInstance().addListener(this);
    }

    public final void onResume() {
        if (loader != null)
            loader.setListener(this);
    }

    public final void onPause() {
        if (loader != null)
            loader.setListener((LoadCallback) null);
        RenterixMeApp.getInstance().removeListener(this);
    }

    public final void clearList() {
        if (adapter != null) {
            adapter.clearItems();
        }
        // loading is reset only when a footer was attached.
        if (listView.getFooterViewsCount() > 0) {
            loading = false;
            listView.removeFooterView(footerView);
        }
        // Resetting requesting lets the next loadVideos send a request.
        requesting = false;
        // With a null adapter, the next VideoListCallback re-adds the footer and adapter.
        listView.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows at or past the item count, such as the footer, are ignored.
        if (position >= adapter.getItems().size()) {
            return;
        }
        VideoModel$PrivVideo item = (VideoModel$PrivVideo) adapter.getItems().get(position);
        int size = adapter.getItems().size();
        Intent intent = null;
        Bundle bundle = new Bundle();
        String url = item.file;
        intent = new Intent(activity, VideoPlayerActivity.class);
        bundle.putString("video.vidonme.play.file", url);
        bundle.putString("video.play.name", item.title);
        String file = MediaFiles.getFileExtension(url);
        // disc images and disc folders are played on their own, without the list
        if (!"iso".equals(file) && !"bdmv".equals(file) && !"ifo".equals(file) && !"bdav".equals(file)
                && !"dvdvr".equals(file) && !"bdm".equals(file)) {
            bundle.putInt("video.play.type", 2);
            bundle.putInt("video.position", position);
            bundle.putInt("video.list.totalsize", size);
            RenterixMeApp.getInstance().setPrivVideos(adapter.getItems());
        } else {
            bundle.putInt("video.play.type", 4);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
