/*
 * Presents the videos on the SD card as a list. loadVideos asks the local store for the files
 * under a path, and VideoListLoadCallback fills the adapter. A row click plays the file or, when
 * it no longer exists, offers to drop it. App events reload on card mount, clear on unmount,
 * redraw thumbnails and posters, and append finished downloads that belong to the shown path. The
 * requesting flag and the progress MenuItem keep the toolbar spinner in step with a pending load,
 * whichever of the two arrives first.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.ScanException;
import renterix.me.lib.loader.LocalManagerThread;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.StorageUtil;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.adapter.VideoLocalAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.event.EventListener;

/**
 * 这个类是用来管理本地视频的
 */
public class VideoListFragment extends InfiniteScrollPresenter implements View.OnCreateContextMenuListener,
        AdapterView.OnItemClickListener, LoadCallback, EventListener {
    private static final String logTag = VideoListFragment.class.getSimpleName();
    /**
     * Set only by VideoListLoadCallback, to the size of a non-empty result. An empty load leaves
     * the previous count.
     */
    public int videoCount;
    ListView listView;
    MovieCallback videoLoader;
    VideoLocalAdapter adapter;
    /**
     * True from loadVideos until VideoListLoadCallback runs. setProgressItem reads it to show the
     * spinner for a load that began before the menu item existed.
     */
    boolean requesting = false;

    private MenuItem progressMenuItem;
    /**
     * The last path requested while the card was mounted. The mount event reloads it, and the
     * download event compares it with the download task's tag.
     */
    private String currentPath;

    public VideoListFragment(Activity activity, Handler handler) {
        super(activity, handler);
        // The store gets this presenter as its LoadCallback, and the adapter uses the same store
        // to load thumbnails.
        videoLoader = LocalManagerThread.getLocalStore(this.activity, this);
        adapter = new VideoLocalAdapter(this.activity);

        adapter.setThumbnailLoader(videoLoader);
    }

    public static void doNothing() {
    }

    /**
     * Swaps the menu item's view for an indeterminate progress layout. With no item yet it does
     * nothing, and setProgressItem catches up later.
     */
    private void updateProgressAction() {
        if (progressMenuItem != null)
            progressMenuItem.setActionView(R.layout.indeterminate_progress_action);
    }

    public void setProgressItem(MenuItem progressItem) {
        this.progressMenuItem = progressItem;

        if (requesting) {
            updateProgressAction();
        }
    }

    /**
     * Has to run before a load result arrives, because VideoListLoadCallback calls setAdapter on
     * listView and the prompt and loading layouts are set here.
     */
    public void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.video_lv_id);
        promptLayout = (LinearLayout) rootView.findViewById(R.id.prompt_id);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_id);
        if (adapter != null) {
            adapter.setListView(listView);
        }
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);
    }

    public void loadVideos(String path) {
        // Without a mounted card nothing is requested and currentPath keeps its old value. The
        // no-card prompt is shown with the same code 3 that every prompt here passes.
        if (StorageUtil.isSdcardMounted()) {
            currentPath = path;
            requesting = true;
            updateProgressAction();
            // The result arrives in VideoListLoadCallback, which clears requesting.
            videoLoader.onMoviesByActor(new VideoListLoadCallback(this), path);
        } else {
            showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
        }
    }

    @Override
    public void loadMore(int page) {
    }

    /**
     * registerListener joins the app-wide event listeners and attachListener sets the store's
     * callback. detachListeners undoes both at once.
     */
    public void registerListener() {
        RenterixMeApp.getInstance().addListener(this);
    }

    public void attachListener() {
        if (videoLoader != null) videoLoader.setListener(this);
    }

    public void detachListeners() {
        if (videoLoader != null) videoLoader.setListener((LoadCallback) null);
        RenterixMeApp.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(Event event) {
        String key = event.getKey();
        // Every card, thumbnail and download event acts only when EventConstants.defaultIndex is
        // 1, while the poster refresh acts at any index.
        if ("refresh.sdcard.mount".equals(key) && EventConstants.defaultIndex == 1) {
            loadVideos(currentPath);
            Logger.info(logTag, "action ACTION_MEDIA_MOUNTED");
        } else if ("refresh.sdcard.unmount".equals(key) && EventConstants.defaultIndex == 1) {
            // The list is cleared only if the card is still absent when the event is handled.
            if (!StorageUtil.isSdcardMounted()) {
                if (adapter != null) adapter.clearItems();
                showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
            }

            Logger.info(logTag, "action ACTION_UNMEDIA_MOUNTED");
        } else if ("refresh.poster".equals(key)) {
            adapter.notifyDataSetChanged();
        } else if ("refresh.video.thumbnail".equals(key) && EventConstants.defaultIndex == 1) {
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        } else if ("refresh.download.video".equals(event.getKey()) && EventConstants.defaultIndex == 1) {
            // A download is added only when the download client's tag equals the shown path, for
            // example currentPath "/sdcard/Movies" with tag "/sdcard/Movies". A null currentPath
            // or any other tag returns here.
            String downloadPath = ClientFactory.getTaskClient(activity).getTag();
            if (currentPath == null || !currentPath.equals(downloadPath)) {
                return;
            }
            Object object = event.getValue();
            VideoItem videoItem = (VideoItem) object;
            if (videoItem != null) {
                // With no list yet, the adapter gets a new one holding just this video. Otherwise
                // the video is added to the adapter's list in place.
                if (adapter.getItems() == null) {
                    List list = new ArrayList();
                    list.add(videoItem);
                    adapter.setItems(list, true);
                } else {
                    adapter.getItems().add(videoItem);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError2(Exception e) {
        // Only a ScanException from the store shows the no-card prompt; other errors are dropped.
        if (e instanceof ScanException) {
            showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The delete and detail entries are offered only when defaultIndex is 1.
        if (EventConstants.defaultIndex == 1) {
            menu.add(0, R.id.menu_delete_id, 0, R.string.delete);
            menu.add(0, R.id.menu_detail_id, 0, R.string.movie_detail);
        }
    }

    /**
     * Delete clears the loader's record for the path and deletes the file before removing the row.
     * The record clear is not awaited, because its Callback is empty. Details open the movie's page.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = null;

        switch (item.getItemId()) {
            case R.id.menu_delete_id:
                menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                int position = menuInfo.position;
                VideoItem videoItem = (VideoItem) adapter.getItems().get(position);
                String path = videoItem.getFile().getPath();

                videoLoader.onMovieCleared(new Callback<Boolean>(), path);

                MediaFiles.deleteFile(path);

                adapter.getItems().remove(videoItem);
                adapter.notifyDataSetChanged();
                break;
            case R.id.menu_detail_id:
                // The local movie's page (MovieDetailActivity type 1) takes the movie from the app
                // and plays it with its list position and the list's size, as a row click does.
                menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                RenterixMeApp.getInstance().setVideo((VideoItem) adapter.getItems().get(menuInfo.position));
                RenterixMeApp.getInstance().setVideos(adapter.getItems());
                Intent intent = new Intent(activity, MovieDetailActivity.class);
                intent.putExtra("type.extra", 1);
                intent.putExtra("position.extra", menuInfo.position);
                intent.putExtra("totalsize.extra", adapter.getItems().size());
                activity.startActivity(intent);
                break;
        }
        // Returns true for any item, including ids this menu did not add.
        return true;
    }

    /**
     * Removes the progress view from the menu item. VideoListLoadCallback calls it only after a
     * non-empty load.
     */
    public void hideProgressAction() {
        if (progressMenuItem != null) progressMenuItem.setActionView(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing unless defaultIndex is 1, the same gate as the context menu.
        if (EventConstants.defaultIndex == 1) {
            List<VideoItem> videoItemList = adapter.getItems();
            VideoItem videoItem = videoItemList.get(position);
            String videoPath = videoItem.getFile().getPath();

            int listSize = videoItemList.size();

            // The file is checked on each click, since the list may be older than the disk. A
            // missing file opens a non-cancelable yes/no dialog instead of the player.
            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                DialogInterface.OnClickListener listener = new DeleteConfirmListener(this, videoItemList,
                        videoItem, videoPath);

                new AlertDialog.Builder(activity).setCancelable(false)
                        .setMessage(R.string.no_path_exit)
                        .setPositiveButton(R.string.yes, listener)
                        .setNegativeButton(R.string.no, new CancelDialogListener(this)).create().show();
            } else {
                String title = videoItem.getTitle();
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video.path.extra", videoPath);
                bundle.putString("video.play.name", title);
                // position and listSize go to the player under the same keys that PlayVideoTask
                // uses. No "video.time.extra" entry is sent from here.
                bundle.putInt("video.position", position);
                bundle.putInt("video.list.totalsize", listSize);
                bundle.putInt("video.play.type", 0);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                if (adapter != null) {
                    List<VideoItem> list = adapter.getItems();
                    // The whole current list is handed to RenterixMeApp after the player is started.
                    RenterixMeApp.getInstance().setVideos(list);
                }

            }
        }
    }

    public int getVideoCount() {
        return videoCount;
    }
}
