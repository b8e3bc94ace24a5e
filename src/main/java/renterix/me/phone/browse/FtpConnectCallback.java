/*
 * Receives the result of the connection check started by ServerEditor.connectFtpDefault. On
 * success it looks for the checked server in the editor's servers list. If the list is null or
 * empty, or has no match, the server goes to onDeviceRemoved with a ServerAddCallback. If there is
 * a match, the stored entry takes the new location, model, port, vendor, charset and name and is
 * saved with a ServerUpdateCallback. A false or null result only dismisses the connecting dialog.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;

final class FtpConnectCallback extends Callback<Boolean> {

	final ServerEditor editor;
	final DeviceInfo server;
	
	FtpConnectCallback(ServerEditor editor, DeviceInfo server) {
		this.editor = editor;
		this.server = server;
	}
	
	@Override
	public final void run() {
		// Cleared first, so a later dismissal of the connecting dialog is not treated as a cancel
		// by ServerEditor.onDismiss, which only acts while busy is true.
		editor.busy = false;
		if (value != null && value.booleanValue()) {
			if(editor.servers == null || editor.servers.size() <= 0) {
			    Callback<DeviceInfo> callback = new ServerAddCallback(editor);
				editor.serverRepository.onDeviceRemoved(callback, server);
			} else {
                int idx = editor.servers.indexOf(server);
				if(idx >= 0) {
                    DeviceInfo curServer = editor.servers.get(idx);
					curServer.setLocation(server.getLocation());
					curServer.setModel(server.getModel());
					curServer.setPort(server.getPort());
					curServer.setVendor(server.getVendor());
					curServer.setCharset(server.getCharset());
					curServer.setName(server.getName());
					editor.serverRepository.onDeviceSaved(new ServerUpdateCallback(editor), curServer);
				} else {
                    Callback<DeviceInfo> callback = new ServerAddCallback(editor);
				    editor.serverRepository.onDeviceRemoved(callback, server);
				}
			}
		} else {
			editor.dismissConnectingDialog();
		}
	}
}
