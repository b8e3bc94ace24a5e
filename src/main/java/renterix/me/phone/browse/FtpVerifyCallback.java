/*
 * Receives the result of the check started by ServerEditor.connectFtp; on success it saves the
 * server with an FtpSaveCallback, otherwise it only dismisses the connecting dialog.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;

final class FtpVerifyCallback extends Callback<Boolean> {

	final ServerEditor editor;
	final DeviceInfo server;
	
	FtpVerifyCallback(ServerEditor editor, DeviceInfo server) {
		this.editor = editor;
		this.server = server;
	}
	
	@Override
	public final void run() {
		editor.busy = false;
		if (value != null && value.booleanValue()) {
			editor.serverRepository.onDeviceSaved(new FtpSaveCallback(this), server);
		} else {
			editor.dismissConnectingDialog();
		}
	}
}
