/*
 * Drives the video-folder list: it scans storage for videos, shows one entry per folder and keeps
 * the list current from scan callbacks and app events. initScan is the entry point. On the first
 * run it starts a full scan of external storage through MediaScanService; later runs load stored
 * folders through videoScanner. Results return through the Callback subclasses (DirectoryScanTask,
 * ScanPathListTask, ScanResultTask, ScanStopTask) and through onEvent, which merges single folders
 * or whole lists into the adapter. The refresh spinner follows the scanning flag and
 * MediaScanTask.state, and each SD-card-dependent path falls back to the no-sdcard prompt.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.ScanException;
import renterix.me.lib.loader.LocalManagerThread;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.model.Directory;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.FileCallback;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.task.MediaScanTask;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.StorageUtil;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.adapter.DirectoryFileAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.service.MediaScanService;

public class VideoController extends InfiniteScrollPresenter implements AdapterView.OnItemClickListener, LoadCallback, EventListener {

    static final String TAG = VideoController.class.getSimpleName();
    ListView listView;
    private MenuItem refreshItem;
    private SharedPreferences preferences;
    private String scanPath;
    private boolean firstStart;
    /**
     * scanning is true from a first-start scan until the refresh.scan.video.datas event arrives;
     * updateRefreshItem reads it to restore the spinner.
     */
    private boolean scanning = false;
    /**
     * Set by updateScanResult when a scan reports added or deleted videos; ScanResultTask passes
     * it to startScan as the scan flag.
     */
    boolean hasVideos = false;
    private Callback<List<String>> scanCallback = new ScanPathListTask(this);
    /**
     * Field initializers run after the super constructor, so activity is already set when these
     * loaders and the adapter are created. Each loader receives this controller as its
     * LoadCallback.
     */
    private MovieCallback videoScanner = LocalManagerThread.getLocalStore(activity, this);
    FileCallback dirScanner = ManagerThread.getPrimaryLoader(activity, this);
    DirectoryFileAdapter adapter = new DirectoryFileAdapter(activity);

    public VideoController(Activity activity, Handler handler) {
        super(activity, handler);
    }
    
    /**
     * Sorts the list in place by case-insensitive name; a null list is left alone.
     */
    private void sortList(List<Directory> Directorys){
        if (Directorys != null) {
            Collections.sort(Directorys, new NameComparator(this));
        }
    }

    public static void init() {
    }

    /**
     * Clears any current spinner first so repeated calls don't stack action views. It then puts a
     * freshly inflated icon into the refresh item and spins it indefinitely until
     * hideRefreshAnimation runs. Nothing is shown until updateRefreshItem has supplied a menu
     * item.
     */
    private void showRefreshAnimation() {
        hideRefreshAnimation();

        if(refreshItem!=null){
            ImageView iv = (ImageView) activity.getLayoutInflater()
                    .inflate(R.layout.indeterminate_progress_action, null);
            iv.setImageResource(R.drawable.update_icon_on);
            refreshItem.setActionView(iv);

            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.refresh);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(animation);
        }
    }

    /**
     * Stops the spinner by clearing the animation and removing the action view, which gives the
     * item back its normal icon.
     */
    final void hideRefreshAnimation() {
        if (refreshItem != null) {
            View actionView = refreshItem.getActionView();

            if (actionView != null) {
                actionView.clearAnimation();
                refreshItem.setActionView(null);
            }
        }
    }
    
    /**
     * Does nothing, so reaching the end of the list loads no further page.
     */
    @Override
    public final void loadMore(int page) {
    }

    /**
     * Called once the menu item exists. It restores the spinner if the scanning flag is set or
     * MediaScanTask.state is 1, because spinner calls made before the item existed had nothing to
     * draw on.
     */
    public final void updateRefreshItem(MenuItem refreshItem) {
        this.refreshItem = refreshItem;
        if (scanning||MediaScanTask.state==1) {
            showRefreshAnimation();
        } else {
            hideRefreshAnimation();
        }
    }

    /**
     * Assigns the prompt and loading layouts that the base class shows and hides, and must run
     * before listView is used elsewhere.
     */
    public final void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.video_lv_id);
        promptLayout = (LinearLayout) view.findViewById(R.id.prompt_id);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_id);
        
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
    }

    /**
     * The delete passes a plain Callback, so no result from it reaches the UI.
     */
    public final void deleteVideo(final String path) {
        videoScanner.onMovieNamed(new Callback<Boolean>(), path);
    }

    /**
     * Handles scan progress. Any added or removed paths set hasVideos and show the spinner, and
     * while MediaScanTask.state is 1 the service is sent the pause action. The paths are then
     * filtered through videoScanner.onGenresFiltered, and ScanResultTask restarts the scan on
     * videoPaths after updating the adapter.
     */
    public final void updateScanResult(List<String> videoPaths, List<String> deletedVideos) {
        if ((videoPaths != null && videoPaths.size() > 0)||(deletedVideos != null && deletedVideos.size() > 0)) {
            hasVideos = true;
            showRefreshAnimation();
        }

        if (hasVideos&&MediaScanTask.state == 1){
            Intent intent = new Intent(activity, MediaScanService.class);
            intent.setAction("action.video.puse");
            activity.startService(intent);
        }

        videoScanner.onGenresFiltered(new ScanResultTask(this,videoPaths),deletedVideos);
    }
    
    /**
     * Starts MediaScanService on the paths only when scan is true and the SD card is mounted. The
     * paths are copied into an ArrayList because putStringArrayListExtra takes one. Without a
     * card, the prompt is shown regardless of scan.
     */
    public final void startScan(List<String> videoPaths, boolean scan) {
        if(StorageUtil.isSdcardMounted()){
            if (scan) {
                Intent intent = new Intent(activity, MediaScanService.class);
                intent.setAction("action.video");
                ArrayList<String> paths = new ArrayList<String>(videoPaths);
                intent.putStringArrayListExtra("action.entry", paths);
                activity.startService(intent);
            }
        }else {
            hideRefreshAnimation();
            showPrompt(activity.getString(R.string.no_sdcard_prompt),3);
        }
    }
    /**
     * The item's id is treated as the folder's new total: 0 removes the matching entry, and any
     * other value is copied onto it. The entry is located with indexOf, so Directory equality
     * decides which one changes.
     */
    public final void updateItem(Directory item) {
        if (adapter != null) {
            List<Directory> items = adapter.getItems();
            if (items != null) {
                int total = item.getId();
                int indexOf = items.indexOf(item);
                if (total == 0) {
                    items.remove(indexOf);
                } else {
                    items.get(indexOf).setId(total);
                }
                adapter.setItems(items,true);
            }
        }
    }

    /**
     * Reacts to four event keys, each only while EventConstants.defaultIndex is 1; other keys and
     * other index values are ignored.
     */
    @Override
    public final void onEvent(Event event) {
        String key = event.getKey();
        if ("refresh.sdcard.mount".equals(key) && EventConstants.defaultIndex == 1){
            initScan();
            Logger.log(TAG, "action ACTION_MEDIA_MOUNTED");
        } else if ("refresh.sdcard.unmount".equals(key) && EventConstants.defaultIndex == 1){
            // The unmount event is acted on only if the card is still missing when it is handled,
            // so the list survives a card that came back in the meantime.
            if(!StorageUtil.isSdcardMounted()){
                if(adapter!=null)
                    adapter.clearItems();
                hideRefreshAnimation();
                String clear = activity.getString(R.string.no_sdcard_prompt);
                showPrompt(clear,3);
            }
            Logger.log(TAG, "action ACTION_UNMEDIA_MOUNTED");
        } else if ("refresh.download.video.path".equals(event.getKey()) && EventConstants.defaultIndex == 1) {
            String itemPath = (String) event.getValue();
            // A downloaded video adds one to its folder's count: an existing entry with id 4
            // becomes 5, and an unknown folder is added with id 1. The list is then re-sorted by
            // name.
            Directory directory = new Directory(1, itemPath);
            hideAll();
            List<Directory> items = adapter.getItems();
            if (items != null) {
                if (items.contains(directory)) {
                    int index = items.indexOf(directory);
                    int eId = items.get(index).getId();
                    items.get(index).setId(eId + 1);
                } else {
                    items.add(directory);
                }
            } else {
                items = new ArrayList<Directory>();
                items.add(directory);
            }
            sortList(items);
            adapter.setItems(items,true);
        }else if ("refresh.scan.video.data".equals(event.getKey()) && EventConstants.defaultIndex == 1) {
            // A single folder from the scan: its id replaces the stored count, an id of 0 removes
            // a known folder, and an unknown folder is appended before sorting.
            Directory dir = (Directory) event.getValue();
            if (dir != null) {
                hideAll();
                List<Directory> Directory = adapter.getItems();
                if (Directory != null) {
                    if (Directory.contains(dir)) {
                        int totals = dir.getId();
                        int indexOf = Directory.indexOf(dir);
                      if (totals == 0) {
                          Directory.remove(indexOf);
                      } else {
                          Directory.get(indexOf).setId(totals);
                          Logger.log("test", "onCancelled total" + totals);
                      }
                    } else {
                        Directory.add(dir);
                    }
                } else {
                    Directory = new ArrayList<Directory>();
                    Directory.add(dir);
                }
                sortList(Directory);
                adapter.setItems(Directory,true);
            }
        }else if ("refresh.scan.video.datas".equals(event.getKey()) && EventConstants.defaultIndex == 1) {
            // The whole scan result: scanning ends, and a non-empty list replaces the adapter's
            // items while an empty one keeps the old items. The prompt appears only if the adapter
            // is then empty.
            List<Directory> Directory = (List<Directory>) event.getValue();
           scanning = false;
            if(Directory!=null&&Directory.size()!=0){
                sortList(Directory);
                adapter.setItems(Directory,true);
            }
            List<Directory> items = adapter.getItems();
            if(items!=null&&items.size()>0){
                hideAll();
            }else{
                String noresultText = activity.getString(R.string.no_video_resouse);
                showPrompt(noresultText,3);
            }
            hideRefreshAnimation();
        }
    }

	/**
	 * Only a ScanException changes the UI; any other error is ignored here.
	 */
	@Override
	public final void onError2(Exception error) {
	    
		if(error instanceof ScanException){
			final String clear = activity.getString(R.string.no_sdcard_prompt);
			showPrompt(clear,3);
		}
		
	}

	/**
	 * Joins the app event bus so that onEvent is called; unregisterListeners leaves it again.
	 */
	public final void registerEventBus() {
		RenterixMeApp inst = RenterixMeApp.getInstance();
		inst.addListener(this);
	}

	/**
	 * Attaches this controller as the LoadCallback of both loaders, so their results reach the
	 * handler through the base class. unregisterListeners sets both back to null.
	 */
	public final void registerListeners() {
		if (dirScanner != null) {
			dirScanner.setListener(this);
		}

		if (videoScanner != null) {
			videoScanner.setListener(this);
		}
	}

	public final void unregisterListeners() {
		if (dirScanner != null) {
			dirScanner.setListener((LoadCallback) null);
		}

		if (videoScanner != null) {
			videoScanner.setListener((LoadCallback) null);
		}

		RenterixMeApp inst = RenterixMeApp.getInstance();
		inst.removeListener(this);
	}

    /**
     * Loads the folder list. The FirstStartVideo preference is read and immediately set to false,
     * so only the first call per install takes the full-scan branch: it sets scanning, formats the
     * storage root through dirScanner and starts the service on that single path. Later calls ask
     * videoScanner.onGenres for stored folders, with refresh true only when MediaScanTask.state is
     * not 1; refresh shows the loading layout, otherwise the spinner is shown.
     */
    public final void initScan() {
        if(StorageUtil.isSdcardMounted()){
            scanPath = MediaFiles.getExternalStoragePath();
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            firstStart = preferences.getBoolean("FirstStartVideo", true);
            preferences.edit().putBoolean("FirstStartVideo", false).commit();
            Logger.log(TAG, "isFirstStart" + firstStart);
            if (firstStart) {
                Logger.log(TAG, "scan video" + scanPath);
                // On first start the spinner is shown only when the app mode is 0.
                if (RenterixMeApp.getInstance().getMode() == 0) {
                    showRefreshAnimation();
                }
                scanning = true;
                dirScanner.onPathFormatted(new Callback<String>(), scanPath, 0);
                List<String> paths = new ArrayList<String>();
                paths.add(scanPath);
                startScan(paths, true);
            } else {
                scanning = false;
                boolean refresh = false;
                if (MediaScanTask.state == 1) {
                    refresh = false;
                } else {
                    refresh = true;
                }
                if (refresh) {
                    showList();
                } else {
                    showRefreshAnimation();
                }
                videoScanner.onGenres(new DirectoryScanTask(this), refresh);
            }
        }else {
            String clear = activity.getString(R.string.no_sdcard_prompt);
            showPrompt(clear,3);
        }
    }

    /**
     * Sends the pause action only while MediaScanTask.state is 1. In every case it shows the
     * spinner and makes a ScanStopTask videoScanner's listener in place of this controller.
     */
    public final void pauseScan(){
        if (MediaScanTask.state == 1){
            Intent intent = new Intent(activity, MediaScanService.class);
            intent.setAction("action.video.puse");
            activity.startService(intent);
        }
        showRefreshAnimation();
        videoScanner.setListener(new ScanStopTask(this));
    }

    /**
     * Ignored while MediaScanTask.state is 1. Otherwise it asks dirScanner for the saved scan
     * paths, and ScanPathListTask then either starts the scan or shows the no-path prompt.
     */
    public final void refreshVideos() {
        if (MediaScanTask.state != 1) {
            showRefreshAnimation();
            if(StorageUtil.isSdcardMounted()){
                dirScanner.onFileList(scanCallback, 0);
            }else{
                String clear = activity.getString(R.string.no_sdcard_prompt);
                showPrompt(clear,3);
                hideRefreshAnimation();
            }
        }
    }
    
	/**
	 * Acts only while EventConstants.defaultIndex is 1. A folder that no longer exists opens a
	 * non-cancelable dialog: yes removes the entry through DeleteClickListener, and no keeps it.
	 * An existing folder opens FragmentManagerActivity for a result, passing the path and its last
	 * segment as the name; for example, "/sdcard/Movies" gives "Movies", and a path with no slash
	 * is used whole.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    if(EventConstants.defaultIndex == 1){
    		Intent videoList = null;
    		List<Directory> items = adapter.getItems();
    		String filePath = items.get(position).getPath();
    		File file = new File(filePath);
    		if(!file.exists()){
    			AlertDialog.Builder alerBuilder = new AlertDialog.Builder(activity);
    			alerBuilder.setCancelable(false);
    			alerBuilder.setMessage(R.string.no_path_exit);
    			final String path = filePath;
    			final List<Directory> fileViews = items;
    			alerBuilder.setPositiveButton(R.string.yes,new DeleteClickListener(this, path, fileViews));
    			alerBuilder.setNegativeButton(R.string.no,new CancelClickListener(this));
    			alerBuilder.create().show();
    		}else{
    			String fileName = null;
    			int length = filePath.lastIndexOf("/");
    			if(length != -1){
    				fileName = filePath.substring(length+1,filePath.length());
    			}else{
    				fileName = filePath;
    			}
    			videoList = new Intent(activity, FragmentManagerActivity.class);
    			videoList.putExtra("type.extra", 5);
    			videoList.putExtra("type.extra.directory", filePath);
    			videoList.putExtra("type.extra.name ", fileName);
    			activity.startActivityForResult(videoList,3);
    		}
	    }
	}
}
