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
public final class LibraryServer {

	private LibraryServer() {
	}

	public static MediaServer start() throws Exception {
		return start(0);
	}

	/** commandPort 31040 for the player's jobs: the app sends its commands to that port. */
	public static MediaServer start(int commandPort) throws Exception {
		MediaServer server = new MediaServer();
		// Port 0 asks for a free port; the chosen port is read back through getPort for the device
		// info.
		server.start("127.0.0.1", 0, commandPort, null, null);
		SessionManager session = SessionManager.getInstance();
		session.setPrimaryServer(new DeviceInfo(null, "Den", null, null, "127.0.0.1", server.getPort(), null,
				"RenteRixMe", null, null));
		session.updatePrimaryKey();
		MediaListController.getInstance().setFilter(null);
		return server;
	}
}
