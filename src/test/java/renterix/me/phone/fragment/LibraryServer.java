package renterix.me.phone.fragment;

import mediaserver.MediaServer;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.MediaListController;
import renterix.me.lib.util.SessionManager;

/**
 * The stand-in media server for the library jobs, on free ports of 127.0.0.1, made the app's
 * server as the launcher's start task does with the last server (so that no other server on the
 * LAN is taken), with the lists' filters cleared as on a change of server.
 */
final class LibraryServer {

	private LibraryServer() {
	}

	static MediaServer start() throws Exception {
		MediaServer server = new MediaServer();
		server.start("127.0.0.1", 0, 0, null, null);
		SessionManager session = SessionManager.getInstance();
		session.setPrimaryServer(new DeviceInfo(null, "Den", null, null, "127.0.0.1", server.getPort(), null,
				"RenteRixMe", null, null));
		session.updatePrimaryKey();
		MediaListController.getInstance().setFilter(null);
		return server;
	}
}
