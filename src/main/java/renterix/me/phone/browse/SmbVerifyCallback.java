/*
 * Receives the result of the check started by ServerEditor.connectSmb; on success it saves the
 * server with an SmbSaveCallback, otherwise it only dismisses the connecting dialog.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;

final class SmbVerifyCallback extends Callback<Boolean> {

	final ServerEditor editor;
	final DeviceInfo server;
	
	SmbVerifyCallback(ServerEditor editor, DeviceInfo server) {
		this.editor = editor;
		this.server = server;
	}
	
	@Override
	public final void run() {
		editor.busy = false;
		if (value != null && value.booleanValue()) {
			editor.serverRepository.onDeviceSaved(new SmbSaveCallback(this), server);
		} else {
			editor.dismissConnectingDialog();
		}
	}
}
