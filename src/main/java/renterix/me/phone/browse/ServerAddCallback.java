/*
 * Finishes the add path of the default SMB and FTP connect callbacks. When the repository returns
 * the stored device, it dispatches a refresh.homeserver.add event with it, finishes the editor's
 * activity and dismisses the connecting dialog.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class ServerAddCallback extends Callback<DeviceInfo> {

	final ServerEditor editor;
	
	ServerAddCallback(ServerEditor editor) {
		this.editor = editor;
	}
	
	@Override
	public final void run() {
		super.run();
		Event event = new Event("refresh.homeserver.add", value);
		RenterixMeApp.getInstance().dispatchEvent(event);
		editor.activity.finish();
		editor.dismissConnectingDialog();
	}
}
