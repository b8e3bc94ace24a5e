/*
 * Last step of the SMB edit path: once the verified server is saved, it dispatches a
 * refresh.homeserver.update.sid event carrying the saved device, finishes the editor's activity
 * and dismisses its connecting dialog.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class SmbSaveCallback extends Callback<DeviceInfo> {

	final SmbVerifyCallback parent;
	
	SmbSaveCallback(SmbVerifyCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		super.run();
		Event event = new Event("refresh.homeserver.update.sid", value);
		RenterixMeApp.getInstance().dispatchEvent(event);
		parent.editor.activity.finish();
		parent.editor.dismissConnectingDialog();
	}
}
