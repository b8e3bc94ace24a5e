/*
 * Shows the files of one remote server in a ListView and lets the user enter folders, go up, open
 * images or media, and queue downloads. Folder contents are requested in loadServer and
 * loadDirectory through loader objects, and the results come back through callback objects built
 * here. onItemClick and onBack keep pathStack and the two scroll stacks in step. The requesting
 * flag marks a running load. registerListeners and register attach this controller to the loaders
 * and to the app-wide event source, and unregister detaches it from both. onEvent then reacts to
 * download and network events.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.download.DownloadTask;
import renterix.me.lib.exception.AuthException;
import renterix.me.lib.exception.ConnectException;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.exception.MemoryException;
import renterix.me.lib.ftp.FtpClientHelper;
import renterix.me.lib.loader.ContactManagerThread;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.loader.NetMediaManagerThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.Episode;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.model.VideoFile;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ContactCallback;
import renterix.me.lib.repository.callback.DeviceCallback;
import renterix.me.lib.repository.callback.EpisodeCallback;
import renterix.me.lib.repository.callback.FavoriteCallback;
import renterix.me.lib.repository.callback.PlaylistCallback;
import renterix.me.lib.util.FileItemComparator;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.BrowseActivity;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.adapter.ServerFileAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.view.ListViewFooter;

/**
 * Controller for one server's file list. It browses by protocol ("ftp", "smb", "upnp" or
 * "RenteRixMe") and keeps its own back stack of paths plus the scroll positions to restore when going
 * up.
 */
public final class ServerFileController2 extends AbstractController implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, EventListener{

    DeviceInfo server;
    private DeviceCallback remoteLoader;
    ListView listView;
    ServerFileAdapter listAdapter;
    /**
     * Copied once in the constructor. openItem, startDownload and onCreateContextMenu branch on
     * this copy, while loadServer, onBack, onItemClick and openBrowse read server.getProtocol()
     * each time.
     */
    String protocol;
    private EpisodeCallback listLoader;
    /**
     * -1 means no saved scroll position is waiting to be restored. Entering a folder sets it to
     * -1, and going up loads it from the front of positionStack.
     */
    int restorePosition = -1;
    /**
     * Scroll position read when a folder is entered, where it is pushed onto positionStack so
     * going back up can return to it.
     */
    int firstVisiblePosition = 0;
    int topOffset = 0;
    /**
     * Pixel offset paired with restorePosition, taken from offsetStack and -1 when that stack is
     * empty.
     */
    int restoreOffset = -1;
    private LinearLayout wifiPromptLayout;
    private RelativeLayout serverFileLayout;
    
    FavoriteCallback downloadManager;
    ProgressBar progressBar;
    /**
     * Paging state. Only the upnp branch of loadServer resets reachedEnd, loadedCount and
     * pageStart. pageNumber goes back to 0 on every loadServer.
     */
    int pageNumber = 0;
    int pageStart = 0;
    int loadedCount = 0;
    boolean reachedEnd = false;
    /**
     * When true, showError shows the disconnected message, and the network event in onEvent does
     * not reload the list.
     */
    boolean disconnected = false;
    private PlaylistCallback dataManager;
    ContactCallback connectionMonitor;
    String currentPath;
    /**
     * For ftp, smb and upnp, the first element is the server's root path (server.getExtra()), so
     * size 1 means "at root". For RenteRixMe an empty stack means the top-level source list.
     */
    List<String> pathStack = new ArrayList<String>();
    /**
     * Set by loadServer and cleared by onError2 and cancelLoad. onBack reads it before going up a
     * level.
     */
    boolean requesting = false;
    /**
     * Used as a stack through addFirst and removeFirst: entering a folder pushes the current
     * scroll position and going up pops it. offsetStack is pushed and popped at the same points,
     * so the two stay the same length.
     */
    private LinkedList<Integer> positionStack = new LinkedList<Integer>();
    private LinkedList<Integer> offsetStack = new LinkedList<Integer>();
    private String title;
    /**
     * Views are looked up before loadServer runs, because loadServer immediately shows the
     * progress bar and hides the list. The loaders are fetched before the adapter is created,
     * because the adapter takes listLoader as its listener.
     */
    public ServerFileController2(Activity activity, Handler handler, DeviceInfo deviceInfo) {
        super(activity, handler);
        this.server = deviceInfo;
        protocol = deviceInfo.getProtocol();
        // Each loader is obtained with this controller passed in, and results reach it through the
        // callback objects created in the load methods.
        listLoader = ManagerThread.getTertiaryLoader(activity, this);
        connectionMonitor = ContactManagerThread.getContactLoader(activity, this);
        dataManager = ManagerThread.getSecondaryLoader(activity, this);
        remoteLoader = ContactManagerThread.getDeviceLoader(activity, this);
        downloadManager = NetMediaManagerThread.getNetMediaLoader(activity, this);

        listView = (ListView) activity.findViewById(R.id.list_server_file);
        progressBar = (ProgressBar) activity.findViewById(R.id.loading_progressbar_id);
        
        //wifi transfer layout id
        wifiPromptLayout =(LinearLayout) activity.findViewById(R.id.wifi_transfer_prompt_ll);
        serverFileLayout=(RelativeLayout) activity.findViewById(R.id.server_file_layout_rl_id);
        promptLayout=(LinearLayout) activity.findViewById(R.id.prompt_id);
        TextView setNetWorkTv=(TextView) activity.findViewById(R.id.set_newwork_tv);
        footerView = new ListViewFooter(activity);

        listView.setOnCreateContextMenuListener(this);
        //wifi settings
        setNetWorkTv.setOnClickListener(new NetworkSettingsListener(this));
        listView.setOnScrollListener(new ScrollStateListener(this));

        listAdapter = new ServerFileAdapter(activity);
        // Adapter events go to listLoader rather than to this controller.
        listAdapter.setListener(listLoader);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        dataManager.onTaskKeys(new Callback<HashSet<String>>());
        // loadServer runs before the root is pushed. For RenteRixMe it clears pathStack, and the
        // check below then leaves the stack empty for RenteRixMe.
        this.loadServer(server, server.getExtra());
        if(server != null&& !"RenteRixMe".equals(server.getProtocol())) {
            currentPath = server.getExtra();
            pathStack.add(currentPath);
        }
     }

    /**
     * Only the RenteRixMe branches call this. Sort field and order come from preferences and default
     * to 0 when unset.
     */
    private void loadDirectory(String path) {
        // The list stays hidden and the spinner stays visible until the callback delivers the
        // folder.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int sort = preferences.getInt("file.sort", 0);
        int order  = preferences.getInt("file.order", 0);
        RootFolderCallback callback = new RootFolderCallback(this);
        // The server is passed along with the folder path, and RootFolderCallback receives the
        // listing for this controller.
        listLoader.onEpisodesPage(callback,path, sort, order, server);
    }

    /**
     * Images are handed to openBrowse. Media files start VideoPlayerActivity with a playlist of
     * the folder's media. A name that matches neither test does nothing. For ftp the playable path
     * is a URL built from the entry device's location, model, UUID and port, followed by the entry
     * path. smb and upnp use the entry path as is, and other protocols get a null path.
     */
    private void openFileEntry(String filename,int position,TransferState entry) {
        String prefix = null;
        if (MediaFiles.isImageFile(filename)) {
            openBrowse(position);
        } else if (MediaFiles.isMediaFile(filename)) {
            DeviceInfo device = entry.getDevice();
            String protocol = device.getProtocol();
            String charset = device.getCharset();
            String ip = device.getLocation();
            String account = device.getModel();
            device.getVendor();
            String off =device.getUuid();
            Integer port = device.getPort();
            String path;
            if ("ftp".equals(protocol)) {
                prefix = FtpClientHelper.getInstance().buildUrl(ip, account, off,port);
                path = prefix + entry.getPath();
            } else if ("smb".equals(protocol)) {
                path = entry.getPath();
            } else if ("upnp".equals(protocol)) {
                path = entry.getPath();
            } else {
                path = null;
            }
            // The same ftp prefix is passed in, so the playlist paths are built the same way and
            // the clicked file can be found among them by equal path.
            int[] result = this.buildPlaylist(prefix, protocol, path);
            int lastPosition = result[0];
            int totalSize = result[1];
            Intent playIntent = new Intent(activity, VideoPlayerActivity.class);
            Bundle playBundle = new Bundle();
            playBundle.putString("video.path.extra", path);
            // Strips the last extension for the player title: "movie.part1.mkv" becomes
            // "movie.part1", and a name with no dot is used whole.
            int dotIndex = filename.lastIndexOf(".");
            String playName = dotIndex == -1 ? filename : filename.substring(0, dotIndex);
            playBundle.putString("video.play.name", playName);
            playBundle.putInt("video.position", lastPosition);
            playBundle.putInt("video.list.totalsize", totalSize);
            playBundle.putInt("video.play.type", 6);
            // Falls back to UTF-8 when the device gives no charset.
            playBundle.putString("video.code", TextUtils.isEmpty(charset) ? "UTF-8" : charset);
            playIntent.putExtras(playBundle);
            activity.startActivity(playIntent);
        }
	}
	
	/**
	 * The dialog cannot be dismissed by touching outside it. It is not shown once the activity is
	 * finishing, so no window is opened for an activity that is closing.
	 */
	private void showMessage(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setCancelable(false);
		DialogInterface.OnClickListener listener = new DialogOkListener(this);
		builder.setPositiveButton(R.string.close, listener);
		if(!activity.isFinishing()) builder.create().show();
	}

    private void startDownload(String title, String path, String ip, String account, String password,String off, Integer port, Integer id) {
        String path2 = null;
        String url;
        if ("ftp".equals(protocol)) {
            url = FtpClientHelper.getInstance().buildUrl(ip, account, off,port) + path;
            path2 = path;
        }else if("smb".equals(protocol)) {
        	Uri uri = Uri.parse(path);
            path2 = uri.getPath();
            url = path;
        } else if ("upnp".equals(protocol)) {
            path2 = path;
            url = path;
        } else if ("RenteRixMe".equals(protocol)) {
            path2 = path;
            url = off;
        } else {
            url = null;
        }
        
        VideoFile df = new VideoFile(title, url, password, protocol, id, path2);
        // The download goes through downloadManager with a CollectTask and is keyed by path2,
        // which stays null for unknown protocols.
        downloadManager.onFavorite(new CollectTask (this, df), path2);
    }

    /**
     * loadServer passes 0 as variant1, with the sort field and order as variant2 and variant3.
     * variant1 goes to onSyncScheduled, and the other two go to the PageResultListener that
     * handles the result.
     */
    final void listFiles(final DeviceInfo server, final String path, final int variant1, final int variant2,
            final int variant3) {
        this.remoteLoader.onSyncScheduled(server, path, new PageResultListener(this, server, variant2, variant3), variant1);
    }

    /**
     * Builds the app-wide video list from the folder's media and disc-image entries and starts the
     * player. The loop starts at index 1, so the first adapter item is never included. seek is the
     * clicked file's index in that list: for items [parent, a.mkv, b.mkv] and a click on b.mkv,
     * seek is 1 and the total is 2. If no path matches, seek stays 0.
     */
    private void playRenterixFile(TransferState entry) {
        String path = entry.getPath();
        List<TransferState> entries = listAdapter.getItems();
        int seek = 0;
        List<VideoItem> plists = new ArrayList<VideoItem>();
        if(entries != null && entries.size() > 0) {
            for(int i = 1; i < entries.size(); i++) {
                TransferState item = entries.get(i);
                String title = item.getName();
                String ext = MediaFiles.getFileExtension(title);
                if ((MediaFiles.isMediaFile(title) || "iso".equals(ext) || "bdmv".equals(ext) || "ifo".equals(ext)
                        || "bdav".equals(ext)   || "dvdvr".equals(ext)  || "bdm".equals(ext))) {
                    
                    String path2 = item.getPath();
                    VideoItem detail = new VideoItem();
                    detail.setTitle(title);
                    Episode video = new Episode();
                    video.setPath(path2);
                    video.setName(title);
                    detail.setFile(video);
                    plists.add(detail);
                    if(path2.equals(path)) seek = plists.size()-1;
                }
            }
        }
        int[] positions = new int[] { seek, plists.size() };
        // The player reads the playlist from the application object, so it is published before the
        // activity starts.
        RenterixMeApp.getInstance().setVideos(plists);
        int lastPosition = positions[0];
        int totalSize = positions[1];
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        String ext = MediaFiles.getFileExtension(path);
        bundle.putString("video.vidonme.play.file", path);
        bundle.putString("video.play.name", entry.getName());
       
        // Disc-image types are played alone as type 4 with no playlist position. Everything else
        // is played as type 7 with its index in the published list and the list size.
        if(!"iso".equals(ext) && !"bdmv".equals(ext) && !"ifo".equals(ext) && !"bdav".equals(ext) && !"dvdvr".equals(ext) && !"bdm".equals(ext)) {
        	   bundle.putInt("video.play.type", 7);
        	   bundle.putInt("video.position", lastPosition);
               bundle.putInt("video.list.totalsize", totalSize);
         } else {
        	  
        	   bundle.putString("video.vidonme.play.file", path);
        	   bundle.putInt("video.play.type", 4);
        }
        
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Collects every media entry after index 1 as a VideoItem whose title has the extension
     * removed, and publishes the list through setVideos. It returns {index of the entry whose path
     * equals path, list size}. ftp paths get prefix in front so they compare equal to the path
     * that openFileEntry built. smb and upnp use the entry path directly.
     */
    private int[] buildPlaylist(String prefix, String protocol, String path) {
        List<TransferState> entries = listAdapter.getItems();
        int seek = 0;
        List<VideoItem> plists = new ArrayList<VideoItem>();
        if(entries != null && entries.size() > 0) {
            for(int i = 1; i < entries.size(); i++) {
                TransferState entry = entries.get(i);
                String title = entry.getName();
                if (MediaFiles.isMediaFile(title)) {
                    String path2 = null;
                    if ("ftp".equals(protocol)) {
                        path2 = prefix + entry.getPath();
                    } else if ("smb".equals(protocol)) {
                        path2 = entry.getPath();

                    } else if ("upnp".equals(protocol)) {
                        path2 = entry.getPath();

                    }
                    int dotIndex = title.lastIndexOf(".");
                    String filename = dotIndex == -1 ? title : title.substring(0, title.lastIndexOf("."));
                    VideoItem detail = new VideoItem();
                    detail.setTitle(filename);
                    Episode video = new Episode();
                    video.setPath(path2);
                    video.setName(title);
                    detail.setFile(video);
                    plists.add(detail);
                    // Any protocol other than ftp, smb or upnp leaves path2 null here.
                    if(path2.equals(path)) seek = plists.size()-1;
                }
            }
        }
        int[] positions = new int[] { seek, plists.size() };
        RenterixMeApp.getInstance().setVideos(plists);
        
        return positions;
    }

	 /**
	  * Publishes every image in the folder as the app-wide picture list and opens BrowseActivity
	  * at the clicked image's index within that list. RenteRixMe matches images by path, and other
	  * protocols match by name.
	  */
	 private void openBrowse(int position) {
		int seek = 0;
		Intent intent = null;
		if (server.getProtocol().equals("RenteRixMe")) {
			// position indexes the adapter's own list, so it must be within range, which
			// onItemClick checks before calling.
			TransferState entry = (TransferState) listAdapter.getItems().get(position);
			String path = entry.getPath();
			List<TransferState> entries = listAdapter.getItems();
			List<PictureItem> plists = new ArrayList<PictureItem>();
			for (int i = 1; i < entries.size(); i++) {
				entry = entries.get(i);
				// RenteRixMe entries are tested as images by path, while the other branch tests
				// the name.
				if (MediaFiles.isImageFile(entry.getPath())) {
					plists.add(new PictureItem(entry.getPath(), "vidonme_pic", null, "RenteRixMe", entry.getName(), entry
							.getPath()));
					if (path.equals(entry.getPath())) {
						seek = plists.size() - 1;
					}
				}
			}
			RenterixMeApp.getInstance().setPictures(plists);

		} else {
			TransferState entry = (TransferState) listAdapter.getItems().get(position);
			String path = entry.getPath();
			List<TransferState> entries = listAdapter.getItems();
			List<PictureItem> plists = new ArrayList<PictureItem>();
			if (entries != null && entries.size() > 0) {
				for (int i = 1; i < entries.size(); i++) {
					TransferState entry2 = entries.get(i);
					if (MediaFiles.isImageFile(entry2.getName())) {
						String path2 = entry2.getPath();
						// A server without an id is stored as -1 in each picture item.
						plists.add(new PictureItem(path2, "server_pic_HD", server.getId() == null ? -1 : server
								.getId(), entry2.getTotal(), server.getProtocol(), entry2.getName(), path2));
						if (path2 != null && path2.equals(path))
							seek = plists.size() - 1;

					}
				}
				// The picture list is only replaced when the folder has entries, so an empty
				// folder leaves the previous list in place.
				RenterixMeApp.getInstance().setPictures(plists);

			}

		}
		intent = new Intent(activity, BrowseActivity.class);
		Bundle bundle = new Bundle();
		// title holds the name of the last folder entered and is null until a folder has been
		// entered.
		bundle.putString("title", title);
		bundle.putInt("position", seek);
		bundle.putInt("type", 2);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

    public static void release() {
    }

	/**
	 * Queues a download of the entry at index. Remote protocols pass the entry device's location,
	 * model, charset, id, port and UUID. RenteRixMe passes only the server UUID.
	 */
	public final void openItem(int index) {
		TransferState entry = null;
		String filename = null;
		String path = null;
		String ip = null;
		String account = null;
		String password = null;
		String off = null;
		Integer id = null;
		Integer port = null;
		// Protocols other than these four queue nothing.
		if ("ftp".equals(protocol) || "upnp".equals(protocol)
				|| "smb".equals(protocol)) {
			entry = (TransferState) listAdapter.getItems().get(index);
			filename = entry.getName();
			path = entry.getPath();
			ip = entry.getDevice().getLocation();
			account = entry.getDevice().getModel();
			// The device charset is passed in the password position of startDownload.
			password = entry.getDevice().getCharset();
			id = entry.getDevice().getId();
			port = entry.getDevice().getPort();
			off=entry.getDevice().getUuid();
			this.startDownload(filename, path, ip, account, password,off, port, id);
		} else if ("RenteRixMe".equals(protocol)) {
			entry = (TransferState) listAdapter.getItems().get(index);
			filename = entry.getName();
			path = entry.getPath();
			// Only the server UUID is passed for RenteRixMe, and startDownload uses it as the
			// download URL.
			this.startDownload(filename, path, null, null, null, server.getUuid (), null, null);
		}
	}

    @SuppressWarnings("unchecked")
    public final void sortList(int field, int order) {
        if(listAdapter != null && listAdapter.getItems() != null) {
            List<TransferState> items = listAdapter.getItems();
            List<TransferState> finishedFiles = new ArrayList<TransferState>();
            List<TransferState> unstarted = new ArrayList<TransferState>();
            List<TransferState> startedFiles = new ArrayList<TransferState>();
            TransferState dummy = null;
            for(int i = 0; i < items.size(); i++) {
                TransferState file = items.get(i);
                if(file.isFinished() && !file.getName().equals(activity.getString(R.string.cdup))) {
                    finishedFiles.add(file);
                } else if(file.isFinished() && file.getName().equals(activity.getString(R.string.cdup))) {
                    dummy = new TransferState();
                    // the parent-folder entry stays on top
                    dummy = file;
                } else if(file.getProgress() == 0) {
                    unstarted.add(file);
                } else {
                    startedFiles.add(file);
                }
            }
            Comparator comparator = new FileItemComparator();
            ((FileItemComparator)comparator).setSortField(field);
            ((FileItemComparator)comparator).setSortOrder(order);
            Collections.sort(finishedFiles, comparator);
            Collections.sort(unstarted, comparator);
            Collections.sort(startedFiles, comparator);
            // The adapter's own list is cleared and refilled in place before being handed back
            // through setItems.
            items.clear();
            if(dummy != null) items.add(dummy);
            items.addAll(finishedFiles);
            items.addAll(unstarted);
            items.addAll(startedFiles);
            listAdapter.setItems(items, true);
        }
    }
    
	/**
	 * Sets requesting to true. Only onError2 and cancelLoad clear it in this class, and onBack and
	 * some onItemClick paths are ignored while it is set. upnp loads page 0 and first drops the
	 * old items, paging state and footer. RenteRixMe installs a SourceListCallback and empties
	 * pathStack, returning to the source list. ftp and smb load the folder through remoteLoader.
	 */
	public final  void loadServer(DeviceInfo server, String path) {
		// Every load starts from page 0, whatever the protocol.
		pageNumber = 0;
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		requesting = true;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		int sort = preferences.getInt("file.sort", 0);
		int order = preferences.getInt("file.order", 0);

		// The branch follows the controller's server, not the server argument; only the path and
		// the argument server are passed on to the loaders.
		if ("upnp".equals(this.server.getProtocol())) {
			listAdapter.clearItems();
			Logger.log("AbstractController", "upnp");
			reachedEnd = false;
			loadedCount = pageStart = 0;
			// The footer is removed before the first page so a new listing does not start with a
			// footer left over from the previous one.
			if (listView.getFooterViewsCount() > 0)
				listView.removeFooterView(footerView);
			listFiles(server, path, 0, sort, order);
		} else if ("RenteRixMe".equals(this.server.getProtocol())) {
			Logger.log("AbstractController", "VIDONMESERVER");
			// No load call is made in this branch: it only makes a SourceListCallback, with the
			// current sort settings, the listener of listLoader.
			SourceListCallback callback = new SourceListCallback(this, sort, order);
			if (listLoader != null)
				listLoader.setListener(callback);
			// The constructor relies on this clear, and onBack and onItemClick use it to return to
			// the source list from depth 1.
			pathStack.clear();
		} else {
			// remote server
			Logger.log("AbstractController", "ftp or smb");
			listAdapter.clearItems();
			FolderListCallback listener = new FolderListCallback(this, server);
			if (this.remoteLoader != null) {
				// A null remoteLoader leaves the spinner shown and requesting set, since nothing
				// here clears them.
				this.remoteLoader.onEpisodesLoaded(listener, server, path, sort, order);
			}
		}
	}
	
	@Override
	public final void onEvent(Event event) {
		Exception ex;
		String key = event.getKey();
		// Keys are compared as exact strings, spelling included, so they must match the senders
		// exactly.
		if ("refresh.download.error".equals(key)) {
			// Donwload failure,show message
			ex = (Exception) event.getValue();
			// The error message is chosen by exception type, with a general failure text for any
			// other type. The list is then redrawn so entry states refresh.
			if (ex instanceof FileNotFoundException) {
				showMessage(activity.getString(R.string.fail), activity.getString(R.string.down_notfile_fail));
			} else if (ex instanceof MemoryException) {
				showMessage(activity.getString(R.string.fail), activity.getString(R.string.down_nomemorry_fail));
			} else if (ex instanceof ConnectException || ex instanceof DisconnectException) {
				showMessage(activity.getString(R.string.fail), activity.getString(R.string.down_connect_fail));
			} else {
				showMessage(activity.getString(R.string.fail), activity.getString(R.string.down_other_fial));
			}

			if (server != null && "RenteRixMe".equals(server.getProtocol())) {

			}

			this.listAdapter.notifyDataSetChanged();
		} else if ("refresh.download.complete".equals(key)
				|| "refresh.download.wating".equals(key)) {
			// Donwload complete
			if (server != null && "RenteRixMe".equals(server.getProtocol())) {
				this.listAdapter.notifyDataSetChanged();
			} else {
				this.listAdapter.notifyDataSetChanged();
			}
		} else if ("resfresh.connect.networK".equals(key)) {
			// network loading listener
			if (!disconnected) {
				registerListeners();
				wifiPromptLayout.setVisibility(View.GONE);
				serverFileLayout.setVisibility(View.VISIBLE);
				loadServer(server, server.getExtra());
			}
		} else if ("refresh.download.error.delete.data".equals(key)) {
			// The event value must be a DownloadTask, and it is passed to
			// dataManager.onTaskResult.
			DownloadTask task = (DownloadTask) event.getValue();
			this.dataManager.onTaskResult(new Callback<Boolean>(), task);
			Logger.log("down", "down delete");
		}
	}

    @Override
    public final void onError2(Exception exception) {
        requesting = false;
        if (exception instanceof AuthException) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View editView = inflater.inflate(R.layout.server_file_auth, null);
            EditText usernameInput = (EditText) editView.findViewById(R.id.username_et);
            EditText passwordInput = (EditText) editView.findViewById(R.id.password_et);
            if (server != null) {
                usernameInput.setText(server.getLocation());
            }
            Toast
                    .makeText(activity, R.string.authenticate_error,
                            Toast.LENGTH_SHORT).show();
            DialogInterface.OnClickListener saveAndRefresh = new SaveAndRefreshListener(this,
                    usernameInput, passwordInput);

            new AlertDialog.Builder(activity).setView(editView)
                    .setCancelable(false).setPositiveButton(R.string.save,
                            saveAndRefresh).setNegativeButton(R.string.close,
                            new FinishActivityListener(this)).show();
        } else if (exception instanceof DisconnectException) {

            wifiPromptLayout.setVisibility(View.VISIBLE);
            serverFileLayout.setVisibility(View.GONE);
        } else {
            showError();
        }
    }

    /**
     * Only non-RenteRixMe loads are reset on remoteLoader. The loading flag is cleared in every case.
     */
    public final void cancelLoad() {
        if (requesting && server != null&&!"RenteRixMe".equals(server.getProtocol())) { 
            this.remoteLoader.onReset();
        }
        requesting = false;
    }

    /**
     * Hides both the spinner and the list, so only the dialog remains. The no_connect text has a
     * "|" placeholder. For smb it becomes the server UUID. Otherwise it becomes UUID, colon and
     * port, so with port 21 the placeholder reads as the UUID followed by ":21". Closing the
     * dialog goes through DismissAndFinishListener.
     */
    public final void showError() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        String title = null;
        String msg = null;
        if (disconnected) {
            title = activity.getResources().getString(R.string.error);
            msg = activity.getResources().getString(R.string.disconnected);
        } else {
            title = activity.getResources().getString(R.string.fail);
            msg = activity.getResources().getString(R.string.no_connect);
            if ("smb".equals(server.getProtocol())) {
                msg = msg.replace("|", server.getUuid());
            } else {
                msg = msg.replace("|", server.getUuid() + ":" + server.getPort());
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DismissAndFinishListener(this);
        builder.setPositiveButton(R.string.close, listener);
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Makes this controller the listener of all five loaders, each skipped if null. unregister
     * undoes it.
     */
    public final void registerListeners() {
        if (this.connectionMonitor != null) {
            connectionMonitor.setListener(this);
        }
        if (this.dataManager != null) {
            this.dataManager.setListener(this);
        }
        if (this.remoteLoader != null) {
            this.remoteLoader.setListener(this);
        }
        if (this.listLoader != null) {
            this.listLoader.setListener(this);
        }   
        if (this.downloadManager != null) {
            this.downloadManager.setListener(this);
        }
    }
    
    public final void register() {
        // Adds this controller to the app-wide listeners, from which onEvent receives download and
        // network events.
        RenterixMeApp.getInstance().addListener(this);
    }
    
    /**
     * Removes this controller from the app and clears every loader listener. The null is cast to
     * LoadCallback so the call has a single matching setListener.
     */
    public final void unregister() {
        RenterixMeApp.getInstance().removeListener(this);
        if (this.connectionMonitor != null) {
            connectionMonitor.setListener((LoadCallback)null);
        }
        if (this.remoteLoader != null) {
            this.remoteLoader.setListener((LoadCallback)null);
        }
        if (this.listLoader != null) {
            this.listLoader.setListener((LoadCallback)null);
        }
        if (this.dataManager != null) {
            this.dataManager.setListener((LoadCallback)null);
        }
        if (this.downloadManager != null) {
            this.downloadManager.setListener((LoadCallback)null);
        }
    }
    
    /**
     * RenteRixMe: an empty stack finishes the activity, one level returns to the source list, and
     * deeper levels pop and load the parent. Other protocols: a stack of size 1 is the root and
     * finishes the activity. Otherwise the stack is popped and the saved scroll position restored.
     * Going up is ignored while a load is running.
     */
    public final void onBack() {
        if ("RenteRixMe".equals(server.getProtocol())) {
            if (pathStack.size() == 0) {
                cancelLoad();
                activity.finish();
            } else {
                if (requesting)
                    return;
                if (pathStack.size() == 1) {
                    // For RenteRixMe the path argument is ignored, and loadServer clears
                    // pathStack, so this returns to the source list.
                    loadServer(server, "");
                } else {
                    // Drops the current folder and reloads its parent. The parent path stays on
                    // the stack as the new top.
                    pathStack.remove(pathStack.size() - 1);
                    loadDirectory(pathStack.get(pathStack.size() - 1));
                }
            }
        } else {

            if (pathStack.size() == 1) {
                cancelLoad();
                activity.finish();
            } else {
                if (requesting)
                    return;
                // Both values come from the front of their stacks, which is where entering a
                // folder pushed them, so the most recent save is restored first.
                this.restorePosition = this.positionStack.size() == 0 ? -1 : positionStack.removeFirst();
                this.restoreOffset = this.offsetStack.size() == 0 ? -1 : offsetStack.removeFirst();
                pathStack.remove(pathStack.size() - 1);
                currentPath = pathStack.get(pathStack.size() - 1);
                loadServer(server, currentPath);
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo adInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int index = adInfo.position;
        if ("ftp".equals(protocol) || "upnp".equals(protocol)
                || "smb".equals(protocol)) {
            TransferState entry = (TransferState) listAdapter.getItems().get(index);
            String title = entry.getName();

            if (!entry.isFinished() && !MediaFiles.isImageFile(title)) {

                menu.add(0, R.id.server_collect, 0, R.string.collect);
            }
        } else if ("RenteRixMe".equals(protocol)) {
            TransferState entry = (TransferState) listAdapter.getItems().get(index);
            String title = entry.getName();
            if (!entry.isFinished() && !MediaFiles.isImageFile(title)) {
                menu.add(0, R.id.server_collect, 0, R.string.collect);
            }
        }
    }
    
	/**
	 * Position 0 is a normal entry at the top level: an empty stack for RenteRixMe, size 1 for other
	 * protocols. Deeper in, position 0 is the parent-folder entry and goes up one level. Finished
	 * entries are folders and are entered. Other entries are opened as files.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows past the item list, such as a footer row, are ignored.
		if (position >= listAdapter.getItems().size())
			return;
		// RenteRixMe SourceListfile
		if (server != null && "RenteRixMe".equals(server.getProtocol())) {
			TransferState entry = (TransferState) listAdapter.getItems().get(position);
			// Only RenteRixMe clicks check the network first. Without a network only the dialog is
			// shown.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				NetworkUtils.showNetworkDialog(activity, R.string.ok);
			} else {
				if (position == 0) {
					// the vidonme sourcelist file side with cdup
					if (pathStack.size() == 0) {
						if (entry.isFinished()) {
							// The scroll position is saved before loading, and the restore values
							// are reset to -1 so the new folder opens at the top.
							this.positionStack.addFirst(firstVisiblePosition);
							this.offsetStack.addFirst(topOffset);
							this.restoreOffset = restorePosition = -1;
							loadDirectory(entry.getPath());
							// loadDirectory is called before the path is pushed. The request only
							// needs the path argument, so the order does not affect it.
							pathStack.add(entry.getPath());
							title = entry.getName();
						} else {
							// vidonme SourceListfile open player
							if (MediaFiles.isImageFile(entry.getPath())) {
								openBrowse(position);
							} else {
								playRenterixFile(entry);
							}
						}
					} else {
						// At depth 1, row 0 returns to the source list through loadServer, which
						// clears pathStack. The scroll position is pushed here rather than popped.
						if (pathStack.size() == 1) {
							positionStack.addFirst(firstVisiblePosition);
							offsetStack.addFirst(topOffset);
							restoreOffset = restorePosition = -1;
							loadServer(server, "");
						} else {
							// Deeper in, the saved scroll is taken off the front of the stacks,
							// the current folder is dropped, and the parent is reloaded.
							restorePosition = this.positionStack.size() == 0 ? -1 : positionStack.removeFirst();
							restoreOffset = this.offsetStack.size() == 0 ? -1 : offsetStack.removeFirst();
							pathStack.remove(pathStack.size() - 1);
							loadDirectory(pathStack.get(pathStack.size() - 1));

						}
					}
				} else {
					if (entry.isFinished()) {
						this.positionStack.addFirst(firstVisiblePosition);
						this.offsetStack.addFirst(topOffset);
						this.restoreOffset = restorePosition = -1;
						loadDirectory(entry.getPath());
						pathStack.add(entry.getPath());
						title = entry.getName();
					} else {
						// vidonme SouceListfile show imageview or play video
						if (MediaFiles.isImageFile(entry.getPath())) {
							openBrowse(position);
						} else {
							playRenterixFile(entry);
						}
					}
				}
			}
		} else {
			// remote server(not sourcelist)
			TransferState entry = (TransferState) listAdapter.getItems().get(position);
			String title = entry.getName();
			if (position == 0) {
				// At the root, row 0 is an ordinary entry: a folder is entered, and a file is
				// opened through openFileEntry.
				if (pathStack.size() == 1) {
					if (entry.isFinished()) {
						positionStack.addFirst(firstVisiblePosition);
						offsetStack.addFirst(topOffset);
						restoreOffset = restorePosition = -1;
						currentPath = entry.getPath();
						// The ftp, smb and upnp branches of loadServer do not touch pathStack, so
						// pushing the path after the call leaves the stack the same as pushing it
						// before.
						loadServer(server, currentPath);
						pathStack.add(currentPath);
						this.title = entry.getName();
					} else
						openFileEntry(title, position, entry);
					return;
				}
				// Below the root, row 0 is the parent entry. The saved scroll is popped from the
				// stacks, and the parent path becomes currentPath and is loaded.
				restorePosition = this.positionStack.size() == 0 ? -1 : positionStack.removeFirst();
				restoreOffset = this.offsetStack.size() == 0 ? -1 : offsetStack.removeFirst();
				pathStack.remove(pathStack.size() - 1);
				currentPath = pathStack.get(pathStack.size() - 1);
				loadServer(this.server, currentPath);
			} else {
				// Any other row is a folder when finished and is entered with the scroll saved.
				// Otherwise it is opened as a file.
				if (entry.isFinished()) {
					positionStack.addFirst(firstVisiblePosition);
					offsetStack.addFirst(topOffset);
					restoreOffset = restorePosition = -1;
					currentPath = entry.getPath();
					loadServer(this.server, currentPath);
					pathStack.add(currentPath);
					this.title = entry.getName();
				} else
					openFileEntry(title, position, entry);
				return;
			}
		}
	}
 
     
    
}
