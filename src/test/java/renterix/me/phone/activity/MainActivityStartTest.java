/*
 * Each test starts from a fresh process through AppStart, starts a MediaServer on its own loopback
 * address and reads its port back with getPort, then drives MainActivity and checks the result
 * through the SessionManager singleton and the movies tab. A stored last server is planted through
 * the stream client plus the preference id that a start reads, so storeLastServer must run before
 * AppStart.start. The server field is stopped after every test, even when the test already stopped
 * it itself.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;

/**
 * The start behind the refused launcher: the media server found over mDNS, or the one
 * stored as the last server (restored when the Wi-Fi connection comes up), becomes the primary
 * server and the main screen shows its movies; a stored server that is down leaves the main screen
 * without movies and saying that no server is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	private final MediaServer server = new MediaServer();

	@Before
	public void freshProcess() {
		AppStart.freshProcess();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void serverFoundOverMdnsShowsItsMovies() throws Exception {
		server.start("127.0.71.2", 0, 0, null, null);

		MainActivity main = AppStart.start();

		// foundOverMdns takes the condition to wait for; here that is the movies tab having at
		// least one row.
		assertTrue(AppStart.foundOverMdns(() -> AppStart.movies(main) > 0));
		DeviceInfo primary = SessionManager.getInstance().getPrimaryServer();
		// The record made for a server found over mDNS carries the host address as its uuid and
		// the port the server reports.
		assertEquals("127.0.71.2", primary.getUuid());
		assertEquals(server.getPort(), primary.getPort().intValue());
	}

	@Test
	public void storedLastServerIsRestoredWhenWifiConnects() throws Exception {
		server.start("127.0.71.3", 0, 0, null, null);
		// Stored before the start, so the launch finds the last-server id in preferences.
		DeviceInfo stored = storeLastServer("127.0.71.3", server.getPort());

		// Wi-Fi is reported up before the start, since the restore of the stored server comes with
		// that event.
		AppStart.wifiConnected();
		MainActivity main = AppStart.start();

		assertTrue(AppStart.idleUntil(() -> AppStart.movies(main) > 0, 30000));
		// Compared by record id, so the primary is the stored record itself and not a new one made
		// for the same host.
		assertEquals(stored.getId(), SessionManager.getInstance().getPrimaryServer().getId());
	}

	@Test
	public void storedServerDownLeavesMainScreenWithoutItsMovies() throws Exception {
		server.start("127.0.71.3", 0, 0, null, null);
		// The port is read while the server runs, then the server stops, so the stored record
		// points at an address that nothing answers.
		int port = server.getPort();
		server.stop();
		storeLastServer("127.0.71.3", port);

		AppStart.wifiConnected();
		MainActivity main = AppStart.start();

		// The prompt is looked up in the fragment of the pager's current page, not in the
		// activity's whole view tree.
		View prompt = currentTab(main).findViewById(R.id.prompt_id);
		assertTrue(AppStart.idleUntil(prompt::isShown, 30000));
		assertEquals(main.getString(R.string.no_vidonme_server),
				((TextView) prompt.findViewById(R.id.prompt_tv_id)).getText().toString());
		assertEquals(0, AppStart.movies(main));
	}

	private static DeviceInfo storeLastServer(String host, int port) {
		Application app = RuntimeEnvironment.getApplication();
		DeviceInfo stored = ClientFactory.getStreamClient(app).saveDevice(
				new DeviceInfo(null, "Stored server", null, null, host, port, null, "RenteRixMe", null, null));
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so the id is in place before the
		// activity starts.
		app.getSharedPreferences("renterix.me.pre", 0).edit().putInt("renterix.me.last.server.id", stored.getId())
				.commit();
		return stored;
	}

	private static View currentTab(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager_id);
		// getFragment takes the pager index, so this is the view of whichever tab is showing.
		return main.getFragment(pager.getCurrentItem()).getView();
	}
}
