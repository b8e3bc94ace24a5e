package renterix.me.phone.browse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.LocalManagerThread;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.loader.RemoteManagerThread;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.FileCallback;
import renterix.me.lib.repository.callback.MediaCallback;
import renterix.me.lib.task.FolderScanTask;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.StorageUtil;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.adapter.PhotoFolderAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.service.MediaScanService;

/**
 * Album grid presenter. When defaultIndex is 1 it is local and uses both loaders; when 0 it is
 * remote and pictureLoader stays null. Other values leave both loaders null, which is why most
 * uses are null-checked.
 */
public class PhotoAlbumPresenter extends AbstractController implements LoadCallback, EventListener {

    static final String TAG = PhotoAlbumPresenter.class.getSimpleName();

    MediaCallback albumLoader;
    FileCallback pictureLoader;

    PhotoFolderAdapter photoAdapter;
    private GridView photoGrid;
    private String scanPath;
    private String picturePath;
    private MenuItem refreshMenuItem;

    Source selectedAlbum;
    private SharedPreferences prefs;
    private boolean firstStart;
    /**
     * True while a first-start scan or a network reload is running. It blocks refreshPhotos and
     * repeat reloads.
     */
    boolean scanning = false;
    /**
     * One shared instance that ReloadAlbumsCallback reuses for every refresh.
     */
    Callback<List<String>> scanCallback = new ScanPathCallback(this);

    public PhotoAlbumPresenter(Activity activity, Handler handler) {
        super(activity, handler);
        if (EventConstants.defaultIndex == 1) {
            albumLoader = LocalManagerThread.getThumbStore(this.activity, this);
            pictureLoader = ManagerThread.getPrimaryLoader(this.activity, this);
        } else if (EventConstants.defaultIndex == 0) {
            albumLoader = RemoteManagerThread.getAlbumLoader(this.activity, this);
        }
    }

    public static void reset() {

    }

    /**
     * The old animation is cleared first so repeated calls don't stack action views. Nothing
     * happens until setRefreshMenuItem has supplied a menu item.
     */
    private void startRefreshAnimation() {
        stopRefreshAnimation();
        if (refreshMenuItem != null) {
            ImageView refreshActionView = (ImageView) activity.getLayoutInflater().inflate(
                    R.layout.indeterminate_progress_action, null);
            refreshActionView.setImageResource(R.drawable.update_icon_on);
            refreshMenuItem.setActionView(refreshActionView);
            Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.refresh);
            // Spins until stopRefreshAnimation removes the action view.
            rotation.setRepeatMode(Animation.RESTART);
            rotation.setRepeatCount(Animation.INFINITE);
            refreshActionView.startAnimation(rotation);
        }
    }

    final void stopRefreshAnimation() {
        if (refreshMenuItem != null) {
            final View actionView = refreshMenuItem.getActionView();
            if (actionView != null) {
                actionView.clearAnimation();
                refreshMenuItem.setActionView(null);
            }
        }
    }

    /**
     * The menu may be created after a scan has already started, so the spinner is matched to the
     * current scan state.
     */
    public final void setRefreshMenuItem(MenuItem refreshMenuItem) {
        this.refreshMenuItem = refreshMenuItem;
        if (scanning || FolderScanTask.state == 1) {
            startRefreshAnimation();
        } else {
            stopRefreshAnimation();
        }
    }

    /**
     * Creates photoAdapter. AlbumListCallback, ReloadPhotoCallback and DeleteCallback2 use it
     * unchecked, so this must run first.
     */
    public final void initViews(View view) {
        photoGrid = (GridView) view.findViewById(R.id.photo_gv_id);
        promptLayout = (LinearLayout) view.findViewById(R.id.prompt_id);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_id);
        photoAdapter = new PhotoFolderAdapter(activity, photoGrid);
        photoAdapter.setThumbnailLoader(albumLoader);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AlbumClickListener(this));
    }

    public final void onScanResult(final List<String> paths, List<String> urls) {
        /**
         * record refresh status
         */
        boolean cancel = true;
        // cancel stays true only when both lists are null or empty. Then no spinner starts and no
        // scan follows.
        if ((paths != null && paths.size() > 0) || (urls != null && urls.size() > 0)) {
            startRefreshAnimation();
            cancel = false;
        }

        // A running FolderScanTask (state 1) is paused before the new batch is handed to the
        // loader.
        if (!cancel && FolderScanTask.state == 1) {
            Intent intent = new Intent(activity, MediaScanService.class);
            intent.setAction("action.album.puse");
            activity.startService(intent);
        }
        if (albumLoader != null) {
            // RefreshCallback decides, from the loader's result, whether paths are scanned.
            albumLoader.onBatchResult(new RefreshCallback(this, paths), urls, !cancel);
        }
    }

    /**
     * cancel true starts MediaScanService; false does nothing while storage is mounted.
     */
    public final void startMediaScan(List<String> paths, boolean cancel) {
        if (StorageUtil.isSdcardMounted()) {
            if (cancel) {
                Intent intent = new Intent(activity, MediaScanService.class);
                intent.setAction("action.album");
                // Copied because putStringArrayListExtra needs an ArrayList.
                ArrayList<String> mList = new ArrayList<String>(paths);
                intent.putStringArrayListExtra("action.entry", mList);
                activity.startService(intent);
            }
        } else {
            stopRefreshAnimation();
            showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
        }
    }

    /**
     * Most keys apply only in their own mode. clear.vidonme.data applies in any mode.
     */
    @Override
    public final void onEvent(Event event) {

        String key = event.getKey();
        // Listeners are attached again before rescanning, so the scan results reach this
        // presenter.
        if ("refresh.sdcard.mount".equals(key) && EventConstants.defaultIndex == 1) {
            if (pictureLoader != null) {
                pictureLoader.setListener(this);
            }
            if (albumLoader != null) {
                albumLoader.setListener(this);
            }
            scanPictures();
            Logger.debug(TAG, "action ACTION_MEDIA_MOUNTED");
        } else if ("refresh.sdcard.unmount".equals(key) && EventConstants.defaultIndex == 1) {

            // The mount state is checked again, so an unmount event that arrives while storage is
            // still mounted changes nothing.
            if (!StorageUtil.isSdcardMounted()) {
                if (photoAdapter != null) {
                    photoAdapter.clearItems();
                }
                stopRefreshAnimation();
                showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
            }
            Logger.debug(TAG, "action ACTION_MEDIA_UNMOUNTED");
        } else if ("clear.vidonme.data".equals(key)) {
            // 清除vidonme数据
            if (photoAdapter != null) {
                photoAdapter.clearItems();
            }
        } else if ("refresh.download.album".equals(key) && EventConstants.defaultIndex == 1) {
            Source value = (Source) event.getValue();
            if (photoAdapter != null && value != null) {
                photoAdapter.getItems().add(value);
                photoAdapter.notifyDataSetChanged();
            }

        } else if ("resfresh.connect.networK".equals(key) && EventConstants.defaultIndex == 0) {
            onNetworkConnected();
        } else if ("resfresh.not.networK".equals(key) && EventConstants.defaultIndex == 0) {
            showPrompt(activity.getString(R.string.set_wifi), 0);
        } else if ("refresh.scan.album.datas".equals(key) && EventConstants.defaultIndex == 1) {
            stopRefreshAnimation();
            List<Source> values = (List<Source>) event.getValue();
            // Clearing the flag here ends a first-start scan. A null or empty list shows the
            // no-picture prompt.
            scanning = false;
            if (photoAdapter != null) {
                photoAdapter.setItems(values, true);
            }
            if (values != null && values.size() > 0) {
                hideAll();
            } else {
                showPrompt(activity.getString(R.string.no_picture_source), 3);
            }
        } else if ("refresh.delete.album.data".equals(key) && EventConstants.defaultIndex == 1) {
            final String path = (String) event.getValue();
            if (albumLoader != null) {
                if (photoAdapter != null) {
                    // Removes the album last tapped in the grid, then asks the loader to delete
                    // path. The plain Callback discards the result.
                    photoAdapter.getItems().remove(selectedAlbum);
                    photoAdapter.notifyDataSetChanged();
                }
                albumLoader.onMediaResult(new Callback<Boolean>(), path);
            }
        }
    }

    @Override
    public final void onError2(Exception e) {
        // A lost connection gets the Wi-Fi prompt; any other error gets the server prompt.
        if (e instanceof DisconnectException) {
            showPrompt(activity.getString(R.string.set_wifi), 0);
        } else {
            showPrompt(activity.getString(R.string.no_vidonme_server), 1);
        }
    }

    public final void registerListeners() {
        if (pictureLoader != null) {
            pictureLoader.setListener(this);
        }
        if (albumLoader != null) {
            albumLoader.setListener(this);
        }
    }

    public final void registerBus() {
        RenterixMeApp.getInstance().addListener(this);
    }

    public final void unregisterBus() {
        if (pictureLoader != null) {
            pictureLoader.setListener(null);
        }
        if (albumLoader != null) {
            albumLoader.setListener((LoadCallback) null);
        }
        RenterixMeApp.getInstance().removeListener(this);
    }

    /**
     * On first start (the preference defaults to true), only the public Pictures folder is
     * scanned, or the storage root when that folder is missing. Later starts load saved albums
     * instead.
     */
    public final void scanPictures() {
        if (StorageUtil.isSdcardMounted()) {
            File picdir = MediaFiles.getPublicDirectory(Environment.DIRECTORY_PICTURES);
            if (picdir != null) {
                picturePath = picdir.getAbsolutePath();
                Logger.debug(TAG, "picture path " + picturePath);
            }
            scanPath = MediaFiles.getExternalStoragePath();
            prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            firstStart = prefs.getBoolean("FirstStartPhoto", true);
            // Written false before the scan runs, so even an interrupted first scan is never
            // repeated. commit writes synchronously.
            prefs.edit().putBoolean("FirstStartPhoto", false).commit();
            Logger.debug(TAG, "isFirstStart" + firstStart);
            if (firstStart) {
                if (picturePath != null) {
                    scanPath = picturePath;
                }
                Logger.debug(TAG, "scanPath" + scanPath);
                // The spinner is shown only when the app mode is 1. The scan starts either way.
                if (RenterixMeApp.getInstance().getMode() == 1) {
                    startRefreshAnimation();
                }
                scanning = true;
                if (pictureLoader != null) {
                    // The result of this call is discarded.
                    pictureLoader.onPathFormatted(new Callback<String>(), scanPath, 1);
                }
                List<String> scanPaths = new ArrayList<String>();
                scanPaths.add(scanPath);

                startMediaScan(scanPaths, true);
            } else {
                scanning = false;
                if (albumLoader != null) {
                    albumLoader.setListener(new AlbumListCallback(this));
                }
            }
        } else {
            showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
        }
    }

    public final void refreshPhotos() {
        // Ignored while any scan is running. The chain runs onDone, ReloadAlbumsCallback,
        // onFileList, ScanPathCallback, then startMediaScan.
        if (!scanning && FolderScanTask.state != 1) {
            startRefreshAnimation();
            if (StorageUtil.isSdcardMounted()) {
                if (albumLoader != null) {
                    albumLoader.onDone(new ReloadAlbumsCallback(this));
                }
            } else {
                showPrompt(activity.getString(R.string.no_sdcard_prompt), 3);
                stopRefreshAnimation();
            }
        }
    }

    /**
     * Pauses a running scan and starts the spinner. ScanFailCallback then clears the grid and
     * stops the spinner.
     */
    public final void stopScan() {

        if (FolderScanTask.state == 1) {
            Intent intent = new Intent(activity, MediaScanService.class);
            intent.setAction("action.album.puse");
            activity.startService(intent);
        }
        startRefreshAnimation();
        if (albumLoader != null) {
            albumLoader.onDone(new ScanFailCallback(this));
        }
    }

    public final void onNetworkConnected() {
        if (photoAdapter != null) {
            // Reloads only when the adapter has no list yet and no load is in flight.
            // ReloadPhotoCallback clears scanning again.
            if (photoAdapter.getItems() == null) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showPrompt(activity.getString(R.string.set_wifi), 0);
                } else if (!scanning) {
                    scanning = true;
                    showList();
                    if (albumLoader != null) {
                        albumLoader.onMediaRefresh(new ReloadPhotoCallback(this));
                    }
                }
            }
        }
    }
}
