/*
 * Lists the home media servers and keeps the list current. ServerEditor loads the stored servers
 * into a ServerLoadTask, which adds the fixed leading entries and then binds UPnP search.
 * Discovered devices arrive through onDeviceAdded, and app events add or update entries or switch
 * between network and no-network states. A pull-to-refresh header is shown, then slid away after
 * two seconds by SlideOutRunnable. The adapter's list is the single item list that every handler
 * edits in place. The list view has a header row, so adapter positions are one less than list
 * positions.
 */
package renterix.me.phone.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.upnp.DeviceListener;
import renterix.me.lib.upnp.DeviceRegistry;
import renterix.me.lib.upnp.UpnpSearchHelper;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.AddServerActivity;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.ServerFileListActivity;
import renterix.me.phone.adapter.HomeServerAdapter;
import renterix.me.phone.browse.ServerEditor;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.view.ActionListener;
import renterix.me.phone.view.PullToRefreshListView;

public class ServerListFragment extends Fragment implements
        View.OnCreateContextMenuListener,
        AdapterView.OnItemClickListener,
        DeviceListener, EventListener,ActionListener {

    public static final String TAG = ServerListFragment.class.getSimpleName();

    /**
     * UPnP devices the user deleted. onDeviceAdded skips them until a pull-to-refresh clears this
     * list in onReady.
     */
    private final List<DeviceInfo> servers = new ArrayList<>();
    HomeServerAdapter adapter;
    PullToRefreshListView listView;
    private MenuItem addMenuItem;

    private final Handler handler = new Handler();
    private ServerEditor dataManager;
    UpnpSearchHelper upnpManager;
    LinearLayout emptyLayout;

    /**
     * Two seconds after each call, slides the refresh header up and hides it.
     */
    private void scheduleSlideAnimation() {
        handler.postDelayed(new SlideOutRunnable(this), 2000);
    }

    /**
     * Pull-to-refresh: forgetting the deleted devices lets a new UPnP search list them again.
     */
    @Override
    public final void onReady() {
        servers.clear();
        upnpManager.refresh();
        scheduleSlideAnimation();
    }

    @Override
    public final void onDeviceAdded(DeviceInfo dlnaServer, Device device) {
        List<DeviceInfo> results = adapter.getItems();
        if (results == null)
            results = new ArrayList<>();

        // Adds the device only if it is not already listed (by DeviceInfo equality) and was not
        // deleted. It is also stored in DeviceRegistry under its UPnP path for later lookup.
        if (results.indexOf(dlnaServer) < 0 && !servers.contains(dlnaServer)) {
            Logger.log(TAG, "add");
            results.add(dlnaServer);

            adapter.setItems(results, true);
            if (View.VISIBLE == emptyLayout.getVisibility())
                emptyLayout.setVisibility(View.GONE);

            DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
            deviceRegistry.putDevice(dlnaServer.getUpnpPath(), device);
        }
    }

    @Override
    public final void onEvent(Event event) {
        String key = event.getKey();
        if ("refresh.homeserver.add".equals(key)) {
            DeviceInfo deviceInfo = (DeviceInfo) event.getValue();
            List<DeviceInfo> results = adapter.getItems();

            if (results == null) {
                results = new ArrayList<>();
                results.add(deviceInfo);
                adapter.setItems(results, true);
            } else {
                // New servers go after the leading "Collect" and "RenteRixMe" rows, and only the
                // first two rows are checked. Example: [Collect, RenteRixMe, ftp] gives index 2;
                // [ftp, smb] gives index 0.
                int index = 0;
                int length = results.size() > 1 ? 2 : results.size();
                for (int i = 0; i < length; i++) {
                    DeviceInfo device = results.get(i);
                    if ("Collect".equals(device
                            .getProtocol())
                            || "RenteRixMe".equals(device
                            .getProtocol()))
                        index++;

                }
                results.add(index, deviceInfo);
                adapter.notifyDataSetChanged();
            }
            if (View.VISIBLE == emptyLayout.getVisibility())
                emptyLayout.setVisibility(View.GONE);
        } else if ("refresh.homeserver.update".equals(key)) {
            DeviceInfo deviceInfo = (DeviceInfo) event.getValue();
            List<DeviceInfo> results = adapter.getItems();
            int index = results.indexOf(deviceInfo);
            results.set(index, deviceInfo);
            if (adapter != null)
                adapter.notifyDataSetChanged();

            if (View.VISIBLE == emptyLayout.getVisibility())
                emptyLayout.setVisibility(View.GONE);
        }else if ("resfresh.connect.networK".equals(key)){
            AndroidUpnpService upnpService = upnpManager.getUpnpService();
            if (upnpService != null)
                upnpService.getRegistry().resume();
            dataManager.hideNoWifi();
            listView.showHeader();
            scheduleSlideAnimation();
            if(null != addMenuItem){
                addMenuItem.setEnabled(true);
                addMenuItem.setIcon(R.drawable.btn_addhomeserver_on);
            }
        }else if ("resfresh.not.networK".equals(key)){
            dataManager.showNoWifi();
            if(null != addMenuItem){
                addMenuItem.setEnabled(false);
                addMenuItem.setIcon(R.drawable.btn_addhomeserver_gray);
            }
            listView.clearAnimation();
            listView.hideHeader();
        }else if ("refresh.homeserver.update.sid".equals(key)) {
            DeviceInfo deviceInfo = (DeviceInfo) event.getValue();
            List<DeviceInfo> results = adapter.getItems();
            int dId = deviceInfo.getId();
            for (int i = 0; i < results.size(); i++) {
                int did = results.get(i).getId() == null ? -1 : results.get(i).getId();
                if(dId == did){
                    results.set(i, deviceInfo);
                    break;
                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if (View.VISIBLE == emptyLayout.getVisibility())
                emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示添加服务器类型对话框
     */
    public final void showAddServerDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.server_add_list_dialog, null);

        TextView tvFtp = (TextView) view.findViewById(R.id.addserver_ftp_tv);
        TextView tvSmb = (TextView) view.findViewById(R.id.addserver_samba_tv);

        Dialog dialog = new AlertDialog.Builder(this.getActivity())
                .setView(view).setCancelable(true).create();

        tvFtp.setOnClickListener(new FtpAddClickListener(this, dialog));

        tvSmb.setOnClickListener(new SmbAddClickListener(this, dialog));

        // The dialog is shown only while the activity is not finishing.
        if (dialog != null && !this.getActivity().isFinishing()) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
        Logger.log(TAG, "onActivityCreated");

        // The adapter is created here, and event and device callbacks dereference it, so they
        // expect this method to have run.
        adapter = new HomeServerAdapter(this.getActivity());
        adapter.bindSource(dataManager.getServerRepository(), listView);

        this.dataManager.initNoWifiView();
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            dataManager.hideNoWifi();
            if (null != addMenuItem) {
                addMenuItem.setEnabled(true);
                addMenuItem.setIcon(R.drawable.btn_addhomeserver_on);
            }
            listView.showHeader();
            scheduleSlideAnimation();
            // Checks for an empty list after the same two-second delay as the slide, when UPnP
            // results have had time to arrive.
            handler.postDelayed(new EmptyCheckRunnable(this), 2000);
        } else {
            dataManager.showNoWifi();
            if (null != addMenuItem) {
                addMenuItem.setEnabled(false);
                addMenuItem.setIcon(R.drawable.btn_addhomeserver_gray);
            }
            listView.hideHeader();
        }

        listView.setonRefreshListener(this);
        upnpManager.setListener(this);
        // Stored servers are loaded last. ServerLoadTask then fills the adapter and binds UPnP
        // search, which starts onDeviceAdded callbacks.
        Callback<List<DeviceInfo>> loadTask = new ServerLoadTask(this);
        dataManager.loadServers(loadTask);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        AdapterView.AdapterContextMenuInfo menu = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // Subtracts one for the list header row. Example: the first server is at list position 1
        // and adapter index 0.
        int position = menu.position - 1;
        // This local servers is the adapter's list and hides the field; this.servers is the
        // deleted-UPnP list.
        List<DeviceInfo> servers = adapter.getItems();
        DeviceInfo deviceInfo = servers.get(position);
        switch (itemId) {
            case R.id.menu_delete_id:
                // A deleted UPnP device is dropped from DeviceRegistry and remembered, so ongoing
                // discovery does not bring it back.
                if ("upnp".equals(deviceInfo.getProtocol())) {
                    DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
                    deviceRegistry.removeDevice(deviceInfo.getUpnpPath());
                    this.servers.add(deviceInfo);
                }
                // Only entries with a non-zero id are passed to dataManager.saveServer.
                if (deviceInfo.getId() != null && deviceInfo.getId() != 0) {
                    dataManager.saveServer(deviceInfo);
                }
                servers.remove(deviceInfo);
                adapter.notifyDataSetChanged();

                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.server_edit:
                Intent intent = new Intent(this.getActivity(),
                        AddServerActivity.class);
                intent.putExtra("type.extra", "type.edit");
                intent.putExtra("entry.extra", deviceInfo);
                this.getActivity().startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // 创建Handler
        dataManager = new ServerEditor(this.getActivity(), new Handler());
        ServerEditor.resetStatics();
        upnpManager = UpnpSearchHelper.getInstance(this.getActivity());
        // Registers for app events; onDestroy removes the listener again.
        RenterixMeApp.getInstance().addListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position - 1;
        List<DeviceInfo> servers = adapter.getItems();
        DeviceInfo deviceInfo = servers.get(position);
        // FTP, SMB and UPnP entries can be deleted, and only FTP and SMB can be edited. Other
        // entries, such as "Collect", get no menu items.
        if ("ftp".equals(deviceInfo.getProtocol())
                || "smb".equals(deviceInfo.getProtocol())
                || "upnp".equals(deviceInfo.getProtocol())) {
            menu.add(0, R.id.menu_delete_id, 0, R.string.delete);
        }
        if ("smb".equals(deviceInfo.getProtocol())
                || "ftp".equals(deviceInfo.getProtocol())) {
            menu.add(0, R.id.server_edit, 0, R.string.edit);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items the host activity may have added. The add item is removed before it is
        // added, so it is never listed twice.
        menu.removeItem(R.id.menu_search);
        menu.removeItem(R.id.menu_filter);
        menu.removeItem(R.id.menu_server);
        menu.removeItem(R.id.menu_refresh);
        menu.removeItem(R.id.menu_add_media);
        menu.removeItem(R.id.add_honme_server);
        addMenuItem = menu.add(0, R.id.add_honme_server, 0, R.string.add_home_server);
        addMenuItem.setIcon(R.drawable.btn_addhomeserver_on);
        addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home, container, false);
        listView = (PullToRefreshListView) v
                .findViewById(R.id.pullToRefreshListView);
        emptyLayout = (LinearLayout) v.findViewById(R.id.no_source_ll);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down what onCreate and ServerLoadTask set up: the UPnP registry, the service
        // binding, the device registry, the UpnpSearchHelper singleton and the app listener.
        AndroidUpnpService upnpService = upnpManager.getUpnpService();
        if (upnpService != null)
            upnpService.getRegistry().shutdown();

        upnpManager.unbind();
        DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
        deviceRegistry.reset();
        UpnpSearchHelper.reset();
        RenterixMeApp.getInstance().removeListener(this);
        if (dataManager != null) {
            dataManager.detachListeners();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        List<DeviceInfo> servers = adapter.getItems();
        // Subtracts one for the header row, as the context menu does.
        DeviceInfo deviceInfo = servers.get(position - 1);
        if ("Collect".equals(deviceInfo.getProtocol())) {
            Intent i = new Intent(this.getActivity(),
                    FragmentManagerActivity.class);
            // The "Collect" entry opens FragmentManagerActivity with type 6. Every other entry
            // opens its file list.
            i.putExtra("type.extra", 6);
            startActivity(i);
        } else {
            Intent i = new Intent(this.getActivity(),
                    ServerFileListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra.server", deviceInfo);
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AndroidUpnpService upnpService = upnpManager.getUpnpService();
        if (upnpService != null) {
            // UPnP discovery is paused while the fragment is not in the foreground, and onResume
            // resumes it.
            upnpService.getRegistry().pause();
        }
        if (dataManager != null) {
            ServerEditor.clearStatics();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidUpnpService upnpService = upnpManager.getUpnpService();
        if (upnpService != null)
            upnpService.getRegistry().resume();

        if (dataManager != null) {
            dataManager.attachListeners();
        }
    }
}
