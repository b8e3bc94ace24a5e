/*
 * Receives the credentials typed into the login dialog and stores them on the controller's
 * selected server through setLocation and setModel. It then marks the controller busy and asks the
 * info loader to connect again, with AuthResultTask handling the reply and reconnect passed
 * through to it.
 */
package renterix.me.phone.browse;

import renterix.me.phone.dialog.LoginListener;

final class AuthDialogCallback implements LoginListener {

    final ConnectResultTask connectTask;
    final boolean reconnect;


    AuthDialogCallback(ConnectResultTask connectTask, boolean reconnect) {
        this.connectTask = connectTask;
        this.reconnect = reconnect;
    }

    @Override
    public void onLogin(String usr, String pd) {
        connectTask.controller.selectedServer.setLocation(usr);
        connectTask.controller.selectedServer.setModel(pd);
        connectTask.controller.busy = true;
        connectTask.controller.infoLoader.onDeviceResult(new AuthResultTask(AuthDialogCallback.this),
                connectTask.controller.selectedServer);
    }
}
