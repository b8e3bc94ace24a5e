/*
 * Stores the login dialog's user and password on the alerted server and retries the connection;
 * AuthResultCallback handles the answer.
 */
package renterix.me.phone.browse;

import renterix.me.phone.dialog.LoginListener;

final class LoginDialogListener implements LoginListener {
    final ServerConnectCallback owner;

    LoginDialogListener(ServerConnectCallback servercallback) {
        super();
        owner = servercallback;
    }

    @Override
    public final void onLogin(String user, String password) {
        owner.owner.alertServer.setLocation(user);
        owner.owner.alertServer.setModel(password);
        owner.owner.connector.onDeviceResult(new AuthResultCallback(this), owner.owner.alertServer);
    }
}
