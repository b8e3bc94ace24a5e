/*
 * Base for controllers that turn a server form into a DeviceInfo. bindViews stores the form's
 * fields. buildServer checks the address and port for the given protocol and copies the other
 * trimmed inputs into a new server. The two dialog helpers show and close a connecting spinner for
 * a subclass. Any validation failure shows a toast, focuses the offending field and yields null.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.IpValidator;
import renterix.me.phone.dialog.LoadingDialog;

/**
 * Base for the server form: reads the input fields into a server.
 */
public abstract class ServerFormController extends AbstractController {

    protected EditText pathEdit, ipEdit, portEdit, nameEdit, userEdit,
            passwordEdit, aliasEdit;

    protected TextView statusText;

    public ServerFormController(Activity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * Expects at least eight views in this order: address, port, name, user, password, path,
     * alias, status text; fewer throw ArrayIndexOutOfBoundsException. Must run before buildServer.
     */
    public final void bindViews(View... views) {
        this.ipEdit = (EditText) views[0];
        this.portEdit = (EditText) views[1];
        this.nameEdit = (EditText) views[2];
        this.userEdit = (EditText) views[3];
        this.passwordEdit = (EditText) views[4];
        this.pathEdit = (EditText) views[5];
        this.aliasEdit = (EditText) views[6];
        this.statusText = (TextView) views[7];
    }


    // builds a server from the form; returns null when the input is invalid
    protected final DeviceInfo buildServer(String protocol) {
        // Fields map onto the server as address to uuid, name to vendor, user to extra, password
        // to location and path to model. The name comes from the alias, or from the address when
        // the alias is empty; all inputs but the alias are trimmed.
        DeviceInfo server = new DeviceInfo();

        String ipValue = ipEdit.getText().toString();
        if (ipValue != null) {
            ipValue = ipValue.trim();
        }
        // An empty address fails for every protocol; the format check applies to RenteRixMe only.
        if (TextUtils.isEmpty(ipValue)) {
            Toast.makeText(activity, R.string.ip_is_not_null, Toast.LENGTH_SHORT).show();
            ipEdit.requestFocus();
            server = null;
        } else if (!IpValidator.isValidIp(ipValue)
                && "RenteRixMe".equals(protocol)) {
            Toast.makeText(activity, R.string.ip_illegal, Toast.LENGTH_SHORT).show();
            ipEdit.requestFocus();
            server = null;
        } else {

            String portValue = portEdit.getText().toString();

            // RenteRixMe needs a port from 1 to 65534: 8080 is kept, while 0 or 65535 is rejected.
            // Other protocols keep any parsable integer unchecked.
            try {
                if ("RenteRixMe".equals(protocol)) {
                    if (TextUtils.isEmpty(portValue)) {
                        portEdit.requestFocus();
                        Toast.makeText(activity, R.string.port_illegal, Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    int port = Integer.parseInt(portValue);
                    if (port < 65535 && port > 0) {
                        server.setPort(port);
                    } else {
                        portEdit.requestFocus();
                        Toast.makeText(activity, R.string.port_illegal, Toast.LENGTH_SHORT).show();
                        return null;
                    }
                } else {
                    server.setPort(Integer.parseInt(portValue));
                }
            } catch (NumberFormatException e) {
                // An unparsable port falls back to -1 for smb and 21 for anything else; RenteRixMe
                // still fails.
                if ("smb".equals(protocol)) {
                    server.setPort(-1);
                } else {
                    server.setPort(21);
                }

                if ("RenteRixMe".equals(protocol)) {
                    portEdit.requestFocus();
                    Toast.makeText(activity, R.string.port_illegal, Toast.LENGTH_SHORT).show();
                    return null;
                }
            }

            server.setUuid(ipValue.trim());
            String nameValue = nameEdit.getText().toString();
            if (nameValue != null) {
                nameValue = nameValue.trim();
            }
            server.setVendor(nameValue);

            String userValue = userEdit.getText().toString();
            if (userValue != null) {
                userValue = userValue.trim();
            }
            server.setExtra(userValue);

            String passwordValue = passwordEdit.getText().toString();
            if (passwordValue != null) {
                passwordValue = passwordValue.trim();
            }
            server.setLocation(passwordValue);

            String pathValue = pathEdit.getText().toString();
            if (pathValue != null) {
                pathValue = pathValue.trim();
            }
            server.setModel(pathValue);

            // if alias has not value, set the ip as alias
            String aliasValue = aliasEdit.getText().toString();
            // An alias of only spaces is not empty, so it is kept as the name.
            if (TextUtils.isEmpty(aliasValue)) {
                server.setName(ipValue);
            } else {
                server.setName(aliasValue);
            }

            // The protocol is stored only on success; every failure returns before this point.
            server.setProtocol(protocol);
        }

        return server;
    }

    protected Dialog connectingDialog;

    /**
     * Each call replaces the stored dialog, so dismissConnectingDialog closes only the most recent
     * one.
     */
    protected final Dialog showConnectingDialog() {
        connectingDialog = new LoadingDialog(activity).show(R.string.connecting, false);
        return connectingDialog;
    }

    /**
     * Does nothing when no dialog has been shown.
     */
    protected final void dismissConnectingDialog() {
        if (connectingDialog != null) {
            connectingDialog.dismiss();
        }
    }
}
