/*
 * Adds a connect action to the server form controller. connect checks the network, builds a
 * RenteRixMe DeviceInfo from the bound fields, hides the keyboard, shows a cancelable progress
 * dialog and hands the target to the PlayCallback loader along with a ConnectCallback. The
 * constructor loads the stored devices and the session's primary server, which ConnectCallback
 * reads through package-private fields. Dismissing the progress dialog while submitting is true
 * detaches and quits the loader thread and creates a fresh loader.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.InfoManagerThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.DeviceRepository;
import renterix.me.lib.repository.callback.PlayCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;

/**
 * Connects to the server described by the form and stores it when the connection succeeds.
 */
public final class ServerConnectDialog extends ServerFormController implements DialogInterface.OnDismissListener {

    /**
     * Set while a request is out. onDismiss resets the loader only when this flag is true.
     */
    boolean submitting = false;
    /**
     * UUIDs of the stored devices, filled by loadServerNames.
     */
    private Set<String> serverNames = new HashSet<String>();
    private PlayCallback connector;
    DeviceRepository serverStore;
    /**
     * Read once in the constructor; ConnectCallback searches it for an entry equal to the target.
     */
    List<DeviceInfo> serverList;
    /**
     * Primary server at construction, restored by ConnectCallback when a connection times out.
     */
    DeviceInfo currentServer;
    SessionManager serverManager;
    private InputMethodManager inputManager;

    public ServerConnectDialog(Activity context, Handler handler) {
        super(context, handler);
        connector = InfoManagerThread.getInfoLoader(activity, this);
        serverStore = ClientFactory.getStreamClient(activity);
        serverManager = SessionManager.getInstance();
        loadServerNames();
        currentServer = serverManager.getPrimaryServer();
        inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    /**
     * getDevices is called once, so devices saved later do not appear in serverList.
     */
    private void loadServerNames() {
        serverList = serverStore.getDevices();
        for (int index = 0; index < serverList.size(); index++) {
            serverNames.add(serverList.get(index).getUuid());
        }
    }

    @Override
    public final void onError2(Exception error) {
    }

    public final void connect(String source) {
        try {
            NetworkUtils.checkNetwork(activity);
            String serverName = "RenteRixMe";
            DeviceInfo target = buildServer(serverName);
            inputManager.hideSoftInputFromWindow(ipEdit.getWindowToken(), 0);
            // When buildServer returns null, no dialog is shown and nothing is sent.
            if (target != null) {
                Dialog progressDialog = showConnectingDialog();
                // Back cancels the dialog, which triggers onDismiss below; a touch outside does
                // not.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnDismissListener(this);
                // Re-registered on every attempt because unregisterListener and onDismiss may have
                // cleared the listener.
                registerListener();
                submitting = true;
                connector.onDeviceResult(new ConnectCallback(this, target, source), target);
            }
        } catch (DisconnectException e) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    public final void registerListener() {
        if (connector != null) {
            connector.setListener(this);
        }
    }

    public final void unregisterListener() {
        if (connector != null) {
            connector.setListener((LoadCallback) null);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // ConnectCallback also sets submitting before dismissing, so this reset runs after
        // completed requests as well as cancelled ones.
        if (submitting) {
            submitting = false;
            PlayCallback loader;
            if (connector != null) {
                connector.setListener((LoadCallback) null);
                InfoManagerThread.quit();
                connector = null;
            }
            loader = InfoManagerThread.getInfoLoader(activity, this);
            connector = loader;
        }
    }
}
