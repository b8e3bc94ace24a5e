/*
 * Tests AddServerActivity for a media server given by address. The first test walks from the
 * server screen's footer through the form and back, passing intents and results by hand in
 * Android's order. It then checks the session's primary server, the stored devices and the listed
 * text. The second test drives the form on its own with bad input and reads the toast each save
 * shows. Every test starts from AppStart.freshProcess, and the server is stopped after each test.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;

/**
 * A media server added by address on the server screen's "add" footer is connected, stored
 * and listed as the selected server; an empty address, an illegal IP and an illegal port are
 * refused by the form with the app's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMediaServerTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own server object.
	 */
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
	public void serverAddedByAddressIsConnectedStoredAndListed() throws Exception {
		// The server listens on its own loopback address, which lets the test tell it apart by
		// address in the session, the store and the list.
		server.start("127.0.71.7", 0, 0, null, null);
		MainActivity main = AppStart.start();
		ActivityController<MediaServerActivity> servers = AppStart.openServerScreen(main);

		servers.get().findViewById(R.id.listview_foot_add_server).performClick();
		// The footer click only starts an intent; the test builds the form from it and pauses and
		// stops the server screen, as Android does when another activity covers it.
		Intent formIntent = shadowOf(servers.get()).getNextStartedActivity();
		servers.pause().stop();
		AddServerActivity form = Robolectric.buildActivity(AddServerActivity.class, formIntent).setup().get();
		fill(form, "127.0.71.7", String.valueOf(server.getPort()));
		// Save is chosen by passing the item from a fresh menu straight to onOptionsItemSelected.
		form.onOptionsItemSelected(saveItem(form));

		// The form does not finish at once after save, so the test polls for up to 10 s.
		assertTrue(AppStart.idleUntil(form::isFinishing, 10000));
		// The form's result goes to the server screen first, then the screen is restarted, started
		// and resumed, the order Android uses when returning to it.
		shadowOf(servers.get()).receiveResult(formIntent, shadowOf(form).getResultCode(),
				shadowOf(form).getResultIntent());
		servers.restart().start().resume();
		DeviceInfo primary = SessionManager.getInstance().getPrimaryServer();
		// The stored server uses its address as its uuid.
		assertEquals("127.0.71.7", primary.getUuid());
		assertEquals(server.getPort(), primary.getPort().intValue());
		boolean stored = false;
		for (DeviceInfo device : ClientFactory.getStreamClient(form).getDevices()) {
			// The |= keeps stored true once any device matches, and getPort is unboxed for the
			// comparison.
			stored |= "127.0.71.7".equals(device.getUuid()) && device.getPort() == server.getPort();
		}
		assertTrue(stored);
		ListView list = (ListView) servers.get().findViewById(R.id.list_mediaserver);
		// Only the part up to the colon is checked, because the port is the one the server picked
		// when it started.
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(list).contains("http://127.0.71.7:"), 10000));
	}

	@Test
	public void emptyAddressIllegalIpAndIllegalPortAreRefused() {
		// The form is opened without the server screen, with only the type extra set.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddServerActivity.class)
				.putExtra("type.extra", "RenteRixMe");
		AddServerActivity form = Robolectric.buildActivity(AddServerActivity.class, intent).setup().get();
		MenuItem save = saveItem(form);

		fill(form, "", "31080");
		// With an empty address the save item is disabled, yet selecting it still runs the check
		// and shows the toast that the next line reads.
		assertFalse(save.isEnabled());
		form.onOptionsItemSelected(save);
		assertEquals(form.getString(R.string.ip_is_not_null), ShadowToast.getTextOfLatestToast());

		// 256 lies outside the 0 to 255 range of an IPv4 octet.
		fill(form, "127.0.0.256", "31080");
		form.onOptionsItemSelected(save);
		assertEquals(form.getString(R.string.ip_illegal), ShadowToast.getTextOfLatestToast());

		// The cases are an empty port, 65535 and a non-number; the form refuses 65535 as well.
		for (String port : new String[] {"", "65535", "port"}) {
			// The toast is reset so each port's check reads its own toast, not the one left by the
			// case before.
			ShadowToast.reset();
			fill(form, "127.0.71.7", port);
			form.onOptionsItemSelected(save);
			// The port is the assertion message, so a failure names its case.
			assertEquals(port, form.getString(R.string.port_illegal), ShadowToast.getTextOfLatestToast());
		}
		// None of the refused saves closes the form.
		assertFalse(form.isFinishing());
	}

	private static void fill(AddServerActivity form, String ip, String port) {
		((EditText) form.findViewById(R.id.servers_ip_et_id)).setText(ip);
		((EditText) form.findViewById(R.id.servers_port_et_id)).setText(port);
	}

	/**
	 * Each call builds a new RoboMenu, so the item returned belongs to that menu only.
	 */
	private static MenuItem saveItem(AddServerActivity form) {
		RoboMenu menu = new RoboMenu(form);
		form.onCreateOptionsMenu(menu);
		return menu.findItem(R.id.server_save_id);
	}
}
