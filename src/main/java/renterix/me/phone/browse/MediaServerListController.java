/*
 * Drives the server-selection screen. initViews wires the list, its add-server footer and the help
 * link; loadServers then shows the stored primary server, connects to it unless silent is set, and
 * posts a scan 50 ms later. Discovered servers, like selectServer and selectAndRefreshServer, go
 * through applyServerChange, so the adapter's item list and SessionManager's primary server are
 * the state these paths share. A row tap records the previous primary in serverSelection and
 * connects through infoLoader with connectCallback. selectServerAndFinish resets media state when
 * the primary changed and stores its id.
 */
package renterix.me.phone.browse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.InfoManagerThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.PlayCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.DiscoveryCallback;
import renterix.me.lib.util.HeartbeatManager;
import renterix.me.lib.util.JmDnsHelper;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaListController;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.ServerSelection;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.AddServerActivity;
import renterix.me.phone.adapter.ServerListAdapter;
import renterix.me.phone.adapter.ServerListViewHolder;
import renterix.me.phone.dialog.MovieFilterDialog;
import renterix.me.phone.dialog.ScreenFilterDialog;
import renterix.me.phone.event.Event;

/**
 * Lists and allows selection of media servers.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class MediaServerListController extends AbstractController implements
        View.OnClickListener, AdapterView.OnItemClickListener, DiscoveryCallback {

    ListView serverListView;
    ServerListAdapter serverAdapter;

    DeviceInfo selectedServer;
    /**
     * The primary server as loadServers found it; selectServerAndFinish compares its uuid with the
     * primary at exit to decide whether media state is reset.
     */
    private DeviceInfo currentServer;
    boolean connecting = false;
    /**
     * Position of the last tapped row; when the network check fails, it is reselected in the
     * adapter.
     */
    int selectedPosition = 0;
    Dialog pendingDialog = null;
    ServerScanTask scanTask;
    ServerSelection<DeviceInfo> serverSelection = new ServerSelection<DeviceInfo>();
    int attempts = 0;
    ProgressBar loadingBar;
    /**
     * While true, onResume reposts refreshRunnable, and onPause removes it along with the
     * discovery listener; onDestroy clears it.
     */
    boolean refreshing = false;
    /**
     * Consulted by applyServerChange for discovered servers: an equal entry here is used in place
     * of the freshly built object.
     */
    List<DeviceInfo> foundServers;
    private TextView moreDetailText;
    /**
     * When true, loadServers shows the primary server without connecting to it, and the first
     * discovered server added to an empty list is not made primary.
     */
    Boolean silent = false;
    /**
     * Set once a connection request is issued; a row tap while it is set rebinds the loader before
     * connecting.
     */
    Boolean busy = false;
    /**
     * Receives the outcome of every connection started by loadServers and onItemClick.
     */
    private Callback<LabelCount> connectCallback = new ConnectResultTask(this);

    /**
     * Posted again by onResume while refreshing is set; onPause and onDestroy remove it from the
     * handler.
     */
    Runnable refreshRunnable = new ServerPollRunnable(this);

    /**
     * The initializers of infoLoader and jmDnsHelper have run by now, so the shared discovery
     * helper can route onServerFound to this controller.
     */
    public MediaServerListController(Activity activity, Handler handler) {
        super(activity, handler);
        jmDnsHelper.setActivity(this.activity);
        jmDnsHelper.callback = this;
        deviceRepository = ClientFactory.getStreamClient(this.activity);
        sessionManager = SessionManager.getInstance();

    }

    /**
     * Loader that performs connections; rebindConnection swaps it for a new one, and onResume and
     * onDestroy attach and detach this controller as its listener.
     */
    PlayCallback infoLoader = InfoManagerThread.getInfoLoader(activity, this);


    JmDnsHelper jmDnsHelper = JmDnsHelper.getInstance();
    DeviceRepository deviceRepository;

    /**
     * Must run before loadServers and the click handlers, which all use serverAdapter. The footer
     * is added before setAdapter, as older Android versions require.
     */
    public final void initViews() {
        serverListView = (ListView) activity.findViewById(R.id.list_mediaserver);
        loadingBar = (ProgressBar) activity.findViewById(R.id.loading_server_progressbar_id);
        moreDetailText = (TextView) activity.findViewById(R.id.more_detail_tv);
        serverListView.setOnItemClickListener(this);
        serverAdapter = new ServerListAdapter(activity);
        LayoutInflater listInflater = activity.getLayoutInflater();
        View foot = listInflater.inflate(R.layout.serverlist_foot, null);
        serverListView.addFooterView(foot);
        LinearLayout addServerLayout = (LinearLayout) foot.findViewById(R.id.listview_foot_add_server);
        addServerLayout.setOnClickListener(new AddServerClickListener(this));
        serverListView.setAdapter(serverAdapter);
        moreDetailText.setText(activity.getString(R.string.more_details) + "...");
        moreDetailText.setOnClickListener(this);
    }


    SessionManager sessionManager;


    /**
     * Rebuilds the list from the primary server alone: current items are cleared in place, and the
     * primary is shown as row 0. Unless silent, it is also selected and connected at once, with
     * busy set.
     */
    public final void loadServers() {
        DeviceInfo server = sessionManager.getPrimaryServer();
        currentServer = sessionManager.getPrimaryServer();

        if (serverAdapter.getItems() != null) {
            serverAdapter.getItems().clear();
        }
        try {
            NetworkUtils.checkNetwork(activity);
            if (server != null) {
                List<DeviceInfo> servers = new ArrayList<DeviceInfo>();
                servers.add(server);
                if (!silent) {

                    SessionManager.primaryKeys.clear();
                    serverAdapter.selectPosition(0);
                    serverAdapter.enterSelectionMode();
                    busy = true;
                    selectedServer = server;
                    infoLoader.onDeviceResult(connectCallback, server);
                }
                serverAdapter.setItems(servers, true);
            }
            // The scan is posted even when there is no primary server; it then receives null.
            handler.postDelayed(new ServerScanStarter(this, server), 50L);

        } catch (DisconnectException e) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    public final List<DeviceInfo> getServers() {
        return serverAdapter == null ? null : serverAdapter.getItems();
    }

    /**
     * Removing before posting keeps at most one copy of refreshRunnable queued.
     */
    public final void onResume() {
        if (infoLoader != null) {
            infoLoader.setListener(this);
        }
        if (refreshing) {
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }

    /**
     * The loader keeps this controller as its listener while paused; only onDestroy detaches it.
     */
    public final void onPause() {
        if (refreshing) {
            handler.removeCallbacks(refreshRunnable);
            if (jmDnsHelper != null) {
                jmDnsHelper.removeListener();
            }
        }
    }

    /**
     * Stops what this controller started: loader listener, scan task, refresh runnable and
     * discovery listener.
     */
    public final void onDestroy() {
        Logger.log("MediaServerController", "onDestroy");
        if (infoLoader != null) {
            infoLoader.setListener(null);
        }
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        refreshing = false;
        handler.removeCallbacks(refreshRunnable);
        if (jmDnsHelper != null) {
            jmDnsHelper.removeListener();
        }
    }

    /**
     * Detaches from the current loader, quits its thread and attaches to a newly obtained loader;
     * onItemClick calls it when a tap arrives while busy.
     */
    public final void rebindConnection() {
        infoLoader.setListener(null);
        InfoManagerThread.quit();
        infoLoader = InfoManagerThread.getInfoLoader(activity, this);
        infoLoader.setListener(this);
    }

    /**
     * Sorting, filters and open filter dialogs are reset when no primary existed at loadServers or
     * the primary's uuid changed. Example: A at load and B now resets; A and A, or A and none,
     * skip it.
     */
    public final void selectServerAndFinish() {
        DeviceInfo newServer = SessionManager.getInstance().getPrimaryServer();
        if (currentServer == null || (
                newServer != null
                        && !currentServer.getUuid().equals(newServer.getUuid()))) {
            MediaListController mediaList = MediaListController.getInstance();
            mediaList.setSort(null);
            mediaList.setFilter(null);
            ScreenFilterDialog screenDialog = ScreenFilterDialog.getCurrent();
            if (screenDialog != null) {
                screenDialog.reload();
            }
            MovieFilterDialog movieDialog = MovieFilterDialog.peekInstance();
            if (movieDialog != null) {
                movieDialog.reloadFilters();
            }
            RenterixMeApp.getInstance().dispatchEvent(new Event("clear.vidonme.data", null));
        }
        // Result code 2 is set in every case; the id is stored only when a primary server exists.
        activity.setResult(2);
        if (newServer != null) {
            final Integer id = newServer.getId();
            SharedPreferences sp = activity.getSharedPreferences("renterix.me.pre", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("renterix.me.last.server.id", id).commit();
        }
        activity.finish();
    }

    /**
     * Errors reported by the loader are ignored by this controller.
     */
    @Override
    public final void onError2(Exception error) {
    }

    // flag 0 makes the server the current one, flag 1 adds a discovered server
    private synchronized void applyServerChange(int flag, DeviceInfo server,
                                                boolean connect) {
        // Flag 0: an item equal to server is replaced in place, otherwise server is inserted at
        // the top; it is then selected, optionally refreshed, made primary and given a heartbeat.
        // Example: [A, B] with B' equal to B gives [A, B'] and row 1; a new C gives [C, A, B] and
        // row 0.
        if (flag == 0) {
            if (server != null) {
                List<DeviceInfo> servers = serverAdapter.getItems();
                if (servers == null) {
                    servers = new ArrayList<DeviceInfo>();
                }

                final int selectedIndex = servers.indexOf(server);
                if (selectedIndex >= 0) {
                    servers.set(selectedIndex, server);
                    serverAdapter.selectPosition(selectedIndex);
                } else {
                    servers.add(0, server);
                    serverAdapter.selectPosition(0);
                }
                if (connect) {
                    deviceRepository.refreshDevice(server);
                }
                sessionManager.setPrimaryServer(server);
                sessionManager.updatePrimaryKey();
                serverAdapter.setItems(servers, true);

                if (server != null) {
                    HeartbeatManager.getInstance().startHeartbeat(server, activity);
                }
            }
        } else if (flag == 1 && server != null) {
            // Flag 1: an equal server already in foundServers is reused, so the list holds that
            // instance rather than the new one.
            List<DeviceInfo> tarList = foundServers;
            final int tarIndex;
            DeviceInfo saveServer = null;
            if (tarList != null && tarList.size() > 0) {
                tarIndex = tarList.indexOf(server);
                if (tarIndex >= 0) {
                    saveServer = tarList.get(tarIndex);
                } else {
                    saveServer = server;
                }
            } else {
                saveServer = server;
            }
            Logger.log("MediaServerController", "addnew Server" + saveServer.getId() + "ip" + saveServer.getUuid());
            tarList = serverAdapter.getItems();

            // First entry of an empty list: a server without an id is saved through the repository
            // first, and unless silent it becomes primary and selected.
            if (tarList == null) {
                tarList = new ArrayList<DeviceInfo>();
                if (saveServer.getId() == null) {
                    saveServer = deviceRepository.saveDevice(saveServer);
                }
                tarList.add(saveServer);
                if (!silent) {
                    serverAdapter.selectPosition(0);
                    sessionManager.setPrimaryServer(saveServer);
                    sessionManager.updatePrimaryKey();
                }
                serverAdapter.setItems(tarList, true);
            } else {
                // Servers already listed are ignored; a new one is appended while the progress bar
                // is shown, with HideProgressRunnable posted one second later.
                if (tarList.indexOf(saveServer) == -1) {
                    loadingBar.setVisibility(View.VISIBLE);
                    handler.postDelayed(new HideProgressRunnable(this), 1000L);
                    tarList.add(saveServer);
                    serverAdapter.setItems(tarList, true);
                }
            }
        }
    }


    public final void setSilent(Boolean silent) {
        this.silent = silent;
    }

    @Override
    public final void onServerFound(String name, String host, int port) {
        Logger.log("JmDnsHelper", "addServer");
        // Discovered servers are RenteRixMe servers without an id and are never connected here.
        applyServerChange(1, new DeviceInfo(null, name, null, null, host, Integer.valueOf(port), null, "RenteRixMe", null, null), false);
    }

    /**
     * Run when the scan has ended: the row of the primary server, which the scan may have
     * changed, becomes the selected one.
     */
    final void updateSelectedServer() {
        List<DeviceInfo> servers = serverAdapter.getItems();
        DeviceInfo primary = sessionManager.getPrimaryServer();
        if (servers != null && primary != null && servers.indexOf(primary) >= 0) {
            serverAdapter.selectPosition(servers.indexOf(primary));
            serverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes server primary and selected without refreshing it through the repository.
     */
    public final void selectServer(DeviceInfo server) {
        applyServerChange(0, server, false);
    }

    public final void selectAndRefreshServer(DeviceInfo server) {
        applyServerChange(0, server, true);
    }


    /**
     * Only the help text is handled; it opens the user guide page through an ACTION_VIEW intent.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_detail_tv:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("http://www.mediaserver.example/user_guide/server"));
                activity.startActivity(intent);
                break;
        }
    }


    /**
     * A view without a ServerListViewHolder tag is treated as the footer and opens the add-server
     * screen.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<DeviceInfo> items = serverAdapter.getItems();
        ServerListViewHolder holder = (ServerListViewHolder) view.getTag();
        if (holder != null) {
            // The icon's tag decides: false starts connecting to the tapped server, true only
            // moves the highlight when it differs.
            Boolean isIconView = (Boolean) holder.iconView.getTag();

            int prePosition = this.serverAdapter.getSelectedPosition();
            this.selectedPosition = position;

            if (!isIconView) {
                try {
                    NetworkUtils.checkNetwork(activity);
                    selectedServer = items.get(position);
                    DeviceInfo prevServer = sessionManager.getPrimaryServer();
                    if (!busy) {
                        serverSelection.push(prevServer);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.iconView.setVisibility(View.GONE);
                        connecting = true;
                        busy = true;
                        infoLoader.onDeviceResult(connectCallback, selectedServer);

                    } else {
                        // Here busy is already set, so the list is redrawn and the loader replaced
                        // before the same connection steps.
                        serverAdapter.notifyDataSetChanged();
                        serverSelection.push(prevServer);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.iconView.setVisibility(View.GONE);
                        rebindConnection();
                        connecting = true;
                        busy = true;
                        infoLoader.onDeviceResult(connectCallback, selectedServer);

                    }

                } catch (DisconnectException e) {
                    // The primary keys are cleared and the tapped position is selected anyway.
                    Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
                    SessionManager.primaryKeys.clear();
                    serverAdapter.selectPosition(selectedPosition);
                    serverAdapter.notifyDataSetChanged();
                }
            } else if (position != prePosition) {
                this.serverAdapter.selectPosition(position);
                serverAdapter.notifyDataSetChanged();
            }
        } else {
            try {
                NetworkUtils.checkNetwork(activity);

                Intent intent = new Intent(activity, AddServerActivity.class);
                intent.putExtra("type.extra", "RenteRixMe");
                activity.startActivityForResult(intent, 0);
            } catch (DisconnectException e) {
                Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
            }
        }
    }

}
