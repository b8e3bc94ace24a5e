/*
 * Drives the backup-server screen. A switch saved in preferences turns backup on, and startBackup
 * shows and connects the saved secondary server, then posts a server search. Discovered servers
 * are merged into the list by uuid. Clicking a server that is not enabled connects through the
 * info loader, and ServerConnectCallback handles the answer; it can open a login dialog, whose
 * answer goes to AuthResultCallback. Those classes read and write this controller's
 * package-private fields, so a click sets alertServer and selectedPosition before it connects.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.InfoManagerThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.PlayCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.DiscoveryCallback;
import renterix.me.lib.util.ItemQueue;
import renterix.me.lib.util.JmDnsHelper;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.adapter.BackupServerAdapter;
import renterix.me.phone.adapter.ListItemViewHolder;

public final class BackupServerController extends AbstractController implements
        AdapterView.OnItemClickListener, DiscoveryCallback {
    BackupServerAdapter serverAdapter;
    private ListView serverList;
    LinearLayout backupLayout;
    private Switch backupSwitch;
    private boolean backupOn;
    ProgressBar loadingBar;
    /**
     * Row clicked last; the connect callbacks put alertServer at this index and select it.
     */
    int selectedPosition = 0;
    boolean backupStarted = false;
    Dialog loginDialog = null;
    /**
     * Server being connected from a click; the login listener stores the entered credentials on
     * it.
     */
    DeviceInfo alertServer;
    JmDnsHelper backupManager;
    /**
     * Holds the primary server while a click-triggered connection is pending.
     * ServerConnectCallback only rewrites the selection when this queue is not empty, so a
     * connection made by startBackup leaves the selection alone.
     */
    ItemQueue<DeviceInfo> selectedServers = new ItemQueue<DeviceInfo>();
    BackupRunTask backupTask = null;
    ServerSearchTask searchTask;
    /**
     * Servers from the search task's database list, refreshed on each search progress update;
     * addServerIfNew reuses a matching instance from it.
     */
    List<DeviceInfo> foundServers;
    private Callback<LabelCount> backupConnectCallback = new ServerConnectCallback(this);
    PlayCallback connector;
    private DeviceRepository mediaManager;
    SessionManager serverManager;

    public BackupServerController(Activity context, Handler handler) {
        super(context, handler);
        connector = InfoManagerThread.getInfoLoader(context, this);
        mediaManager = ClientFactory.getStreamClient(context);
        serverManager = SessionManager.getInstance();
        // Discovery reports the servers it finds here, as on the server screen.
        backupManager = JmDnsHelper.getInstance();
        backupManager.setActivity(activity);
        backupManager.callback = this;
    }

    /**
     * Adds a discovered server unless a list entry already has its uuid. Example: with entries of
     * uuids A and B, a found server with uuid C is appended and the progress bar shows for 1000
     * ms, while one with uuid A is dropped. When the adapter has no list yet, a one-element list
     * is set instead and no progress bar is shown.
     */
    private synchronized void addServerIfNew(DeviceInfo server) {
        int i = 0;
        // prefer the instance already known from the search results
        for (int i1 = 0; foundServers != null && i1 < foundServers.size(); i1++) {
            if (server.getUuid().equals(foundServers.get(i1).getUuid())) {
                server = foundServers.get(i1);
                break;
            }
        }
        Set<String> ips = new HashSet<String>();
        List<DeviceInfo> items = serverAdapter.getItems();
        for (; items != null && i < items.size(); i++) {
            ips.add(items.get(i).getUuid());
        }
        if (ips.size() == 0 || !ips.contains(server.getUuid())) {
            List<DeviceInfo> current = serverAdapter.getItems();
            if (current == null) {
                List<DeviceInfo> servers = new ArrayList<DeviceInfo>();
                servers.add(server);
                serverAdapter.setItems(servers, true);
            } else {
                loadingBar.setVisibility(View.VISIBLE);
                handler.postDelayed(new HideProgressRunnable2(this), 1000L);
                current.add(server);
                serverAdapter.notifyDataSetChanged();
            }
            Logger.info("MediaServerController", "addnew Server" + server.getId() + "ip" + server.getUuid());
        }
    }

    @Override
    public void onServerFound(String s, String s2, int i) {
        Logger.info("JmDnsHelper", "addServer");
        DeviceInfo deviceInfo = new DeviceInfo(null, s, null, null, s2, i, null, "RenteRixMe", null, null);
        addServerIfNew(deviceInfo);
    }

    @Override
    public void onError2(Exception error) {

    }

    /**
     * Must run before startBackup or any discovery callback, since those use serverAdapter and
     * loadingBar created here. A saved on state starts backup at once and sets backupStarted, so
     * the switch listener does not start it again. The switch is set before the listener is
     * registered, so restoring the value does not fire it.
     */
    public void initViews() {
        serverList = (ListView) activity.findViewById(R.id.list_backup_server);
        backupLayout = (LinearLayout) activity.findViewById(R.id.backup_server_ll);
        backupSwitch = (Switch) activity.findViewById(R.id.backup_switch);
        loadingBar = (ProgressBar) activity.findViewById(R.id.loading_backup_server_progressbar_id);
        serverList.setOnItemClickListener(this);
        serverAdapter = new BackupServerAdapter(activity);
        serverList.setAdapter(serverAdapter);
        SharedPreferences preferences = activity.getSharedPreferences("renterix.me.pre", 0);
        backupOn = preferences.getBoolean("backup_on_off", false);
        if (backupOn) {
            backupSwitch.setChecked(true);
            startBackup();
            backupStarted = true;
        } else {
            backupSwitch.setChecked(false);
            backupLayout.setVisibility(View.GONE);
        }
        backupSwitch.setOnCheckedChangeListener(new BackupSwitchListener(this));
    }

    /**
     * Clears the list and checks the network, then shows the saved secondary server alone, selects
     * position 0 and connects to it. The search is posted 50 ms later even when no server is
     * saved. Without network only a toast is shown and no search is scheduled.
     */
    public void startBackup() {
        DeviceInfo server = serverManager.getSecondaryServer();
        Logger.debug("MediaServerController", "server" + server);

        if (serverAdapter.getItems() != null)
            serverAdapter.getItems().clear();
        try {
            NetworkUtils.checkNetwork(activity);
            if (server != null) {
                List<DeviceInfo> servers = new ArrayList<DeviceInfo>();
                servers.add(server);
                // Secondary keys are cleared before the connect; ServerConnectCallback calls
                // updateSecondaryKey once the server answers.
                SessionManager.secondaryKeys.clear();
                serverAdapter.selectPosition(0);
                serverAdapter.setItems(servers, true);
                connector.onDeviceResult(backupConnectCallback, server);
            }
            handler.postDelayed(new ServerScanRunnable(this, server), 50);
        } catch (DisconnectException e) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    public void stopBackup() {
        backupManager.stop();
    }

    /**
     * The row icon's tag tells whether the server is already enabled. A disabled row records the
     * server in alertServer, queues the primary server, hides the icon and connects. An enabled
     * row only moves the selection, and only when it differs from the previous one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<DeviceInfo> servers = serverAdapter.getItems();
        ListItemViewHolder holder = (ListItemViewHolder) view.getTag();
        Boolean isEnable = (Boolean)holder.iconView.getTag();
        int selectedBefore = serverAdapter.getSelectedPosition();
        selectedPosition = position;
        if (!isEnable) {
            try {
                NetworkUtils.checkNetwork(activity);
                alertServer = servers.get(position);
                DeviceInfo enableServer = serverManager.getPrimaryServer();
                selectedServers.add(enableServer);
                holder.iconView.setVisibility(View.GONE);
                connector.onDeviceResult(backupConnectCallback, alertServer);
            } catch (DisconnectException e) {
                Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
                SessionManager.secondaryKeys.clear();
                serverAdapter.selectPosition(selectedPosition);
                serverAdapter.notifyDataSetChanged();
            }
        } else {
            if (position != selectedBefore) {
                serverAdapter.selectPosition(position);
                serverAdapter.notifyDataSetChanged();
            }
        }
    }
}
