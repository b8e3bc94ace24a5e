/*
 * Runs the screen that lists one server's media sources. bindServer wires the list view and
 * obtains the source repository, pointed at this screen's server, and reloadSources installs a
 * SourcesLoadCallback that fills the adapter. A long press records the selected source and opens a
 * refresh, delete and edit dialog whose clicks return to onClick. Refresh results arrive through
 * SourceRefreshCallback and deletion results through DeleteCallback. registerListeners and
 * unregisterListeners move the repository between this server and the session's primary server as
 * the screen gains and loses its listener.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.EpisodeCallback;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.AddRenterixSourceActivity;
import renterix.me.phone.adapter.RenterixSourceAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

public final class MediaSourcesPresenter extends AbstractController implements
        View.OnClickListener, AdapterView.OnItemLongClickListener, EventListener {
    
    private DeviceInfo server;
    private ListView sourceList;
    RenterixSourceAdapter sourceAdapter;
    SourceFile selectedSource;
    private Dialog optionDialog;
    /**
     * Primary server read from the session once, when the presenter is constructed;
     * unregisterListeners points the repository back at it.
     */
    private DeviceInfo activeServer = SessionManager.getInstance()
            .getPrimaryServer();

    /**
     * Source repository obtained in bindServer and null before it; registerListeners,
     * unregisterListeners and the refresh and delete actions check for null.
     */
    EpisodeCallback sourceRepository;

    public MediaSourcesPresenter(Activity context, Handler handler) {
        super(context, handler);
    }

    /**
     * Must run before the other methods, since it looks up the views and creates the adapter and
     * repository they use; it ends by pointing the repository at the given server.
     */
    public final void bindServer(DeviceInfo server) {
        this.server = server;
        sourceList = (ListView) activity.findViewById(R.id.renterix_sources_lv_id);
        promptLayout = (LinearLayout) activity.findViewById(R.id.prompt_id);
        loadingLayout = (LinearLayout) activity.findViewById(R.id.loading_id);
        sourceAdapter = new RenterixSourceAdapter(activity);
        sourceList.setAdapter(sourceAdapter);
        sourceList.setOnItemLongClickListener(this);
        sourceRepository = ManagerThread.getTertiaryLoader(activity, this);
        sourceRepository.onDeviceSet(server);
    }

    @Override
    public final void onError2(Exception e) {
        // Only disconnection errors are shown, as a Wi-Fi prompt; any other exception has no
        // visible effect here.
        if (e instanceof DisconnectException) {
            showPrompt(activity.getString(R.string.set_wifi), 0);
        }
    }

    /**
     * Undoes unregisterListeners: this presenter becomes the listener again and the repository is
     * aimed back at this screen's server, when one is bound. Before bindServer it does nothing.
     */
    public final void registerListeners() {
        if (sourceRepository != null) {
            sourceRepository.setListener(this);
            if (server != null) {
                sourceRepository.onDeviceSet(server);
            }
        }
    }

    /**
     * Leaves the repository with no listener and pointed at the primary server rather than this
     * screen's server.
     */
    public final void unregisterListeners() {
        if (sourceRepository != null) {
            sourceRepository.setListener((LoadCallback) null);
            sourceRepository.onDeviceSet(activeServer);
        }
    }

    public final void registerEvents() {
        RenterixMeApp.getInstance().addListener(this);
    }

    public final void unregisterEvents() {
        RenterixMeApp.getInstance().removeListener(this);
    }

    /**
     * The event key is compared with equals, so the sender must dispatch exactly the same string
     * for a reload to happen.
     */
    @Override
    public final void onEvent(Event evt) {
        if ("resfresh.connect.networK".equals(evt.getKey())) {
            reloadSources();
        }
    }
    
    /**
     * Asks this screen's server, which a returning add or edit screen may have handed back to the
     * primary server before this screen resumes.
     */
    public final void reloadSources() {
        showList();
        SourcesLoadCallback loadCallback = new SourcesLoadCallback(this);
        // The repository is aimed at this server before the new SourcesLoadCallback becomes its
        // listener, and that callback then handles the loaded list.
        sourceRepository.onDeviceSet(server);
        sourceRepository.setListener(loadCallback);
    }

    public final void addSource() {
        // Opens the add screen with request code 1 and this server under "server"; without a
        // network only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent i = new Intent(activity, AddRenterixSourceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("server", server);
            i.putExtras(bundle);
            activity.startActivityForResult(i, 1);
        } else {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onClick(View v) {
        // The option dialog is closed before any action runs, even when the network check then
        // fails.
        optionDialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (v.getId() == R.id.renterix_sources_refresh_tv) {
                // Refresh flags the selected source's path, and SourceRefreshCallback reports the
                // outcome as a toast.
                if (sourceRepository != null && selectedSource != null) {
                    showList();
                    SourceRefreshCallback refreshCallback = new SourceRefreshCallback(
                            this);
                    sourceRepository.onEpisodeFlag(refreshCallback,
                            selectedSource.getPath());
                }
            } else if (v.getId() == R.id.renterix_sources_delete_tv) {
                // Deletion needs confirmation; only the positive button starts it, through
                // DeleteClickListener2.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.prompt)
                        .setMessage(R.string.media_sources_delete)
                        .setPositiveButton(R.string.ok, new DeleteClickListener2(this))
                        .setNegativeButton(R.string.cancel, new CancelClickListener2(this))
                        .setCancelable(true).show();
            } else if (v.getId() == R.id.renterix_sources_edit_tv) {
                // Edit uses the same request code 1 as addSource and also passes the selected
                // source under "FileLocation".
                Intent i = new Intent(activity, AddRenterixSourceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server", server);
                bundle.putSerializable("FileLocation", selectedSource);
                i.putExtras(bundle);
                activity.startActivityForResult(i, 1);
            }
        } else {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v,
            int position, long id) {
        // A fresh option view and dialog are built on every long press; optionDialog holds the
        // latest one, which onClick dismisses.
        View optionView = activity.getLayoutInflater().inflate(
                R.layout.renterix_sources_option_dialog, null);
        TextView refreshTextView = (TextView) optionView
                .findViewById(R.id.renterix_sources_refresh_tv);
        TextView deleteTextView = (TextView) optionView
                .findViewById(R.id.renterix_sources_delete_tv);
        TextView editTextView = (TextView) optionView
                .findViewById(R.id.renterix_sources_edit_tv);
        // The pressed row's item becomes selectedSource, which refresh, delete and edit all act
        // on.
        selectedSource = (SourceFile) sourceAdapter.getItems().get(position);
        refreshTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);
        editTextView.setOnClickListener(this);
        optionDialog = new AlertDialog.Builder(activity).setView(optionView)
                .setCancelable(true).create();
        optionDialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
