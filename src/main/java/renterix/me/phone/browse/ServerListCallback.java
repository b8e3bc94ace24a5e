/*
 * Stores the list returned by queryServers in the editor's servers field, which the default
 * connect callbacks search; a null result is stored as it is.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;

final class ServerListCallback extends Callback<List<DeviceInfo>> {

	final ServerEditor editor;
	
	ServerListCallback(ServerEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		editor.servers = value;
	}
}
