/*
 * Lets the user browse a server's folders and hand one back to the caller. loadRoot lists the top
 * level through ServerFileLoadCallback and loadPath lists one folder through FolderOpenCallback,
 * both via fileLoader. registerListeners and unregisterListeners switch that loader between the
 * browsed and the primary server. pathStack holds the opened folder paths, and scrollPositions and
 * scrollTops hold the scroll state saved on each descent, which the callbacks reapply through
 * restoreIndex and restoreTop. A failure shows either a Wi-Fi prompt, cleared by a later
 * network-refresh event, or an error dialog that ends the activity.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.EpisodeCallback;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.adapter.MediaSourceAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

/**
 * Browses the folders of a server so that one of them can be picked.
 */
public final class ServerFileController extends AbstractController implements
        AdapterView.OnItemClickListener, EventListener {

    /**
     * Shown only for the RenteRixMe protocol; otherwise this stays null and the list has no adapter.
     */
    ListView fileListView;
    MediaSourceAdapter fileAdapter;
    ProgressBar loadingBar;
    private SourceFile selectedFile;
    private DeviceInfo server;
    private LinearLayout wifiPromptLayout;
    private RelativeLayout serverFileLayout;
    private DeviceInfo currentServer;
    /**
     * Hidden by ServerFileLoadCallback at the top level and shown again by FolderOpenCallback
     * inside a folder.
     */
    MenuItem menuItem;
    /**
     * Set once the top level arrives with entries; onEvent reloads only while it is false.
     */
    boolean fileListLoaded = false;
    /**
     * Paths of the opened folders, deepest last; empty at the top level.
     */
    private List<String> pathStack = new ArrayList<String>();
    private boolean restoring = false;

    /**
     * True only while loadRoot's request is outstanding; goBack and unregisterListeners wait for
     * it to clear.
     */
    boolean requesting = false;
    private EpisodeCallback fileLoader;

    /**
     * Scroll states saved on each descent, newest first, popped in step with scrollTops when
     * returning upward.
     */
    private LinkedList<Integer> scrollPositions = new LinkedList<Integer>();
    private LinkedList<Integer> scrollTops = new LinkedList<Integer>();
    /**
     * Row and pixel offset the next listing scrolls to; -1 in either means no restore.
     */
    int restoreIndex = -1;
    int firstVisiblePos = 0;
    int firstVisibleTop = 0;
    int restoreTop = -1;

    public ServerFileController(Activity activity, Handler handler,
                                DeviceInfo server) {
        super(activity, handler);
        restoring = true;
        this.server = server;

        fileLoader = ManagerThread.getTertiaryLoader(this.activity, this);
        currentServer = SessionManager.getInstance().getPrimaryServer();
        fileListView = (ListView) this.activity.findViewById(R.id.list_server_file);
        loadingBar = (ProgressBar) this.activity
                .findViewById(R.id.loading_progressbar_id);
        wifiPromptLayout = (LinearLayout) this.activity
                .findViewById(R.id.wifi_transfer_prompt_ll);
        serverFileLayout = (RelativeLayout) this.activity
                .findViewById(R.id.server_file_layout_rl_id);
        promptLayout = (LinearLayout) this.activity.findViewById(R.id.prompt_id);
        TextView wifiText = (TextView) this.activity
                .findViewById(R.id.set_newwork_tv);
        wifiText.setOnClickListener(new WifiSettingsClickListener(this));
        fileListView.setOnScrollListener(new ServerFileScrollListener(this));
        if (this.server != null
                && this.server.getProtocol().equals("RenteRixMe")) {
            fileAdapter = new MediaSourceAdapter(this.activity);
            fileListView.setAdapter(fileAdapter);
        }
        fileListView.setOnItemClickListener(this);
    }

    /**
     * Lists one folder through FolderOpenCallback; callers keep pathStack and the scroll stacks in
     * step.
     */
    private void loadPath(String path) {
        loadingBar.setVisibility(View.VISIBLE);
        fileListView.setVisibility(View.GONE);
        FolderOpenCallback folderCallback = new FolderOpenCallback(this, path);
        fileLoader.onEpisodesByPath(folderCallback, path);
    }

    public final void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Only the network-refresh event, before any top level has loaded, re-registers the loader,
     * swaps the Wi-Fi prompt for the file layout and reloads.
     */
    @Override
    public final void onEvent(Event event) {
        if ("resfresh.connect.networK".equals(event.getKey()) && !fileListLoaded) {
            registerListeners();
            wifiPromptLayout.setVisibility(View.GONE);
            serverFileLayout.setVisibility(View.VISIBLE);
            server.getExtra();
            loadRoot();
        }
    }

    /**
     * A DisconnectException shows the Wi-Fi prompt, which onEvent can clear later. Any other error
     * shows a non-cancelable dialog whose button finishes the activity; it is skipped when the
     * activity is already finishing.
     */
    @Override
    public final void onError2(Exception error) {
        requesting = false;
        if (error instanceof DisconnectException) {
            wifiPromptLayout.setVisibility(View.VISIBLE);
            serverFileLayout.setVisibility(View.GONE);

        } else {
            loadingBar.setVisibility(View.GONE);
            fileListView.setVisibility(View.GONE);
            String title = activity.getResources().getString(R.string.error);
            String message = activity.getResources()
                    .getString(R.string.disconnected);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message).setTitle(title).setCancelable(false)
                    .setPositiveButton(R.string.close,
                            new ErrorDialogClickListener(this));
            if (!activity.isFinishing()) {
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

    }

    /**
     * requesting stays true until ServerFileLoadCallback runs, so back presses are ignored
     * meanwhile. The empty path requests the top level.
     */
    public final void loadRoot() {
        loadingBar.setVisibility(View.VISIBLE);
        fileListView.setVisibility(View.GONE);
        requesting = true;
        Callback<List<SourceFile>> listCallback = new ServerFileLoadCallback(this);
        fileLoader.onEpisodesByPath(listCallback, "");
        pathStack.clear();
    }

    /**
     * Routes loader callbacks to this controller and points the loader at the browsed server.
     */
    public final void registerListeners() {
        if (fileLoader != null) {
            fileLoader.setListener(this);
            if (server != null) {
                fileLoader.onDeviceSet(server);
            }
        }
    }

    /**
     * Points the loader back at the primary server and drops this listener, but not while the
     * top-level request is running.
     */
    public final void unregisterListeners() {
        if (fileLoader != null && !requesting) {
            fileLoader.setListener((LoadCallback) null);
            fileLoader.onDeviceSet(currentServer);
        }
    }

    public final void detachEventBus() {
        RenterixMeApp.getInstance().removeListener(this);
    }

    /**
     * selectedFile is the row last tapped in onItemClick; result code 1 carries its path.
     */
    public final void returnSelectedPath() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("path", selectedFile.getPath());
        activity.setResult(1, returnIntent);
        activity.finish();
    }

    /**
     * Example: pathStack [/a, /a/b] drops /a/b and reopens /a; [/a] reloads the top level, which
     * empties the stack; an empty stack finishes the activity. While requesting, only the
     * empty-stack case acts.
     */
    public final void goBack() {
        if (pathStack.size() == 0) {
            requesting = false;
            restoring = false;
            activity.finish();
        } else if (!requesting) {
            if (pathStack.size() == 1) {
                loadRoot();
            } else {
                pathStack.remove(pathStack.size() - 1);
                loadPath(pathStack.get(pathStack.size() - 1));
            }
        }

    }


    /**
     * Taps are ignored without a server; every tap records selectedFile, even when the network
     * check then blocks navigation.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        if (server != null) {
            selectedFile = fileAdapter.getItems().get(position);

            if (!NetworkUtils.isNetworkAvailable(activity)) {
                NetworkUtils.showNetworkDialog(activity, R.string.ok);
            } else if (position == 0) {
                // the first row leads one folder up
                if (pathStack.size() == 0) {
                    // At the top level ServerFileLoadCallback adds no up row, so row 0 is an
                    // ordinary entry and is opened as a folder.
                    loadPath(selectedFile.getPath());
                    pathStack.add(selectedFile.getPath());
                    scrollPositions.addFirst(Integer.valueOf(firstVisiblePos));
                    scrollTops.addFirst(Integer.valueOf(firstVisibleTop));
                    restoreTop = -1;
                    restoreIndex = -1;
                } else {
                    // From depth one the top level is reloaded; the restore values are set after
                    // the request is issued and read by the callback when it runs.
                    if (pathStack.size() == 1) {
                        loadRoot();
                        restoreIndex = (scrollPositions.size() == 0) ? -1
                                : scrollPositions.removeFirst();
                        restoreTop = (scrollTops.size() == 0) ? -1 : scrollTops
                                .removeFirst();
                    } else {
                        // Deeper, the current folder is dropped and its parent reopened, popping
                        // the scroll state saved when the current folder was entered.
                        pathStack.remove(pathStack.size() - 1);
                        loadPath(pathStack.get(pathStack.size() - 1));
                        restoreIndex = (scrollPositions.size() == 0) ? -1
                                : scrollPositions.removeFirst();
                        restoreTop = (scrollTops.size() == 0) ? -1 : scrollTops
                                .removeFirst();
                    }

                }
            } else if (selectedFile.isDirectory()) {
                // A folder pushes its path and the current scroll state, then opens with no
                // restore; a plain file only becomes selectedFile.
                loadPath(selectedFile.getPath());
                pathStack.add(selectedFile.getPath());
                scrollPositions.addFirst(Integer.valueOf(firstVisiblePos));
                scrollTops.addFirst(Integer.valueOf(firstVisibleTop));
                restoreTop = -1;
                restoreIndex = -1;
            }
        }
    }
}
