/*
 * Finishes the update path of the default connect callbacks: it dispatches a
 * refresh.homeserver.update event with the saved device, finishes the editor's activity and
 * dismisses the connecting dialog.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

final class ServerUpdateCallback extends Callback<DeviceInfo> {

	final ServerEditor editor;
	
	ServerUpdateCallback(ServerEditor editor) {
		this.editor = editor;
	}
	
	@Override
	public final void run() {
		super.run();
		Event event = new Event("refresh.homeserver.update", value);
		RenterixMeApp.getInstance().dispatchEvent(event);
		editor.activity.finish();
		editor.dismissConnectingDialog();
	}
}
