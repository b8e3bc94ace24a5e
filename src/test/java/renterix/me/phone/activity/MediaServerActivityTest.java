/*
 * Two tests drive the server screen opened from a running main screen, with two MediaServer
 * instances on loopback addresses. The first checks the pick, the stored last-server id, the
 * heartbeat seen in the log and answered by the server, and that leaving the main screen ends the
 * session; the second takes a password-protected server through refused and accepted logins,
 * repeated switching and a new start. Helpers find a host's row, bring the main screen back by
 * hand, and read the session from log lines tagged HearbeatUtil: the heartbeat answers and the
 * last client id, which heartbeat then sends straight to the server's JSON-RPC endpoint.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;

/**
 * The server screen opened from the main screen's menu lists the media servers found
 * over mDNS (one row per address), connects and logs in to the chosen one, keeps its session with
 * a heartbeat and returns it as the selected server; leaving the main screen logs out. A protected
 * server's 401 opens the login dialog; each server picked is stored once, with its login, and the
 * next start restores the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerActivityTest {

	private final MediaServer first = new MediaServer();
	private final MediaServer second = new MediaServer();

	@Before
	public void freshProcess() {
		AppStart.freshProcess();
	}

	@After
	public void stopServers() {
		first.stop();
		second.stop();
	}

	@Test
	public void pickedServerIsLoggedInKeptAliveAndReturned() throws Exception {
		first.start("127.0.71.4", 0, 0, null, null);
		MainActivity main = AppStart.start();
		// The condition is always true, so this waits only for the mDNS step that makes the first
		// server primary.
		assertTrue(AppStart.foundOverMdns(() -> true));
		// A second server comes up after the main screen took the first; it is the one picked.
		second.start("127.0.71.5", 0, 0, null, null);
		String host = "127.0.71.5";
		int port = second.getPort();
		ActivityController<MediaServerActivity> screen = AppStart.openServerScreen(main);
		ListView list = (ListView) screen.get().findViewById(R.id.list_mediaserver);

		// Both rows must be listed before the pick, so the row index comes from a complete list.
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(list).contains("http://127.0.71.4:")
				&& AppStart.texts(list).contains("http://127.0.71.5:"), 30000));
		shadowOf(list).performItemClick(row(list, host));

		assertTrue(AppStart.idleUntil(screen.get()::isFinishing, 10000));
		// The result code the server screen sets on a pick; backToMain hands main the same value.
		assertEquals(2, shadowOf(screen.get()).getResultCode());
		DeviceInfo picked = SessionManager.getInstance().getPrimaryServer();
		// The picked record stores the host address as its uuid.
		assertEquals(host, picked.getUuid());
		assertEquals(port, picked.getPort().intValue());
		// The picked record's id is what the preference holds, and that id is what a later start
		// reads.
		assertEquals(picked.getId().intValue(),
				main.getSharedPreferences("renterix.me.pre", 0).getInt("renterix.me.last.server.id", -1));
		// Logged in, then a heartbeat every 5 s that the server answers.
		assertTrue(AppStart.idleUntil(() -> heartbeats(host + "pong") >= 2, 15000));
		// The id from the last clientid log line, which belongs to this login.
		String clientId = clientId();
		// While the main screen is open, the server still answers this client with pong.
		assertTrue(heartbeat(host, port, clientId));

		// Backing out of the main screen logs out, after which the server stops answering the
		// client id with pong.
		main.onBackPressed();
		assertTrue(AppStart.idleUntil(() -> !heartbeat(host, port, clientId), 10000));
	}

	@Test
	public void protectedServerAsksForLoginWhichIsKeptAcrossSwitchesAndForTheNextStart() throws Exception {
		// On the phone's subnet (127.0.0.x), where the server screen also checks stored servers.
		first.start("127.0.0.16", 0, 0, "admin", "secret");
		MainActivity main = AppStart.start();
		assertTrue(AppStart.foundOverMdns(() -> true));
		// Opening the screen connects to the listed server at once, before any row is tapped.
		ActivityController<MediaServerActivity> screen = AppStart.openServerScreen(main);

		// Connecting to the listed server gets a 401.
		assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
		// The latest dialog is the login dialog opened on the 401.
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		String refused = main.getString(R.string.authenticate_error);
		// An empty and then a wrong password are each refused with a toast, and the dialog stays
		// open for the next try.
		for (String password : new String[] {"", "wrong"}) {
			// Counted before each try, so the wait is for a new toast and not the previous one.
			int toasts = ShadowToast.shownToastCount();
			AppStart.logIn(login, "admin", password);
			assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
			assertEquals(refused, ShadowToast.getTextOfLatestToast());
			assertTrue(login.isShowing());
		}

		AppStart.logIn(login, "admin", "secret");
		assertTrue(AppStart.idleUntil(() -> !login.isShowing(), 10000));
		DeviceInfo primary = SessionManager.getInstance().getPrimaryServer();
		// The login is kept on the record, the user in its location field and the password in its
		// model field.
		assertEquals("admin", primary.getLocation());
		assertEquals("secret", primary.getModel());
		// Back on the main screen, the selected server's movies load with the password.
		screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Backing out after a login still returns result code 2.
		assertEquals(2, shadowOf(screen.get()).getResultCode());
		// Delivers the result and resumes main, so it loads movies from the newly selected server.
		backToMain(main, screen);
		assertTrue(AppStart.idleUntil(() -> AppStart.movies(main) > 0, 10000));

		// Picks between it and a second server keep one record each, the login in its own.
		second.start("127.0.0.17", 0, 0, null, null);
		// Each host is picked twice, alternating, so a pick that stored a new record each time
		// would show up as more than two records.
		for (String host : new String[] {"127.0.0.17", "127.0.0.16", "127.0.0.17", "127.0.0.16"}) {
			pick(main, host);
		}
		List<DeviceInfo> stored = ClientFactory.getStreamClient(main).getDevices().stream()
				.filter(record -> record.getUuid().matches("127\\.0\\.0\\.1[67]")).collect(Collectors.toList());
		assertEquals(2, stored.size());
		DeviceInfo loggedIn = stored.get(stored.get(0).getUuid().equals("127.0.0.16") ? 0 : 1);
		assertEquals("admin", loggedIn.getLocation());
		assertEquals("secret", loggedIn.getModel());

		// A new start restores the last server with its login: its movies, no login dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Main is paused before the fresh process, as the old process's screen would be before it
		// ends.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		AppStart.freshProcess();
		AppStart.wifiConnected();
		MainActivity restarted = AppStart.start();
		assertTrue(AppStart.idleUntil(() -> AppStart.movies(restarted) > 0, 30000));
		assertEquals(loggedIn.getId(), SessionManager.getInstance().getPrimaryServer().getId());
		// No dialog has been shown since the count before the restart, so the stored login was
		// used.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	/** Picks the host's row on the server screen (logging in if asked) and goes back to the main screen. */
	private static void pick(MainActivity main, String host) throws Exception {
		ActivityController<MediaServerActivity> screen = AppStart.openServerScreen(main);
		ListView list = (ListView) screen.get().findViewById(R.id.list_mediaserver);
		int row = row(list, host);
		// Counted before the tap, so a login dialog from this pick can be told apart from earlier
		// ones.
		int dialogs = ShadowDialog.getShownDialogs().size();
		shadowOf(list).performItemClick(row);
		// Either the screen closes at once, for an open server, or a new dialog asks for the
		// login.
		assertTrue(AppStart.idleUntil(() -> screen.get().isFinishing()
				|| ShadowDialog.getShownDialogs().size() > dialogs, 10000));
		if (!screen.get().isFinishing()) {
			// Only the protected server gets here, and it takes the same login as before.
			AppStart.logIn(ShadowDialog.getLatestDialog(), "admin", "secret");
			assertTrue(AppStart.idleUntil(screen.get()::isFinishing, 10000));
		}
		assertEquals(host, SessionManager.getInstance().getPrimaryServer().getUuid());
		backToMain(main, screen);
		// The main screen shows a moment, as between a user's taps, so the answers to the closed
		// screen's last mDNS search reach it, not the next server screen before its own search.
		AppStart.idleUntil(() -> false, 1000);
	}

	/** The server list's row of the host, once the host is listed. */
	private static int row(ListView list, String host) throws InterruptedException {
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(list).contains("http://" + host + ":"), 30000));
		int row = 0;
		while (!AppStart.texts(list.getChildAt(row)).contains(host)) {
			row++;
		}
		return row;
	}

	/** The finished server screen's result reaches the main screen, which shows again as the screen closes. */
	private static void backToMain(MainActivity main, ActivityController<MediaServerActivity> screen) {
		// The result is handed over before the screen is destroyed and main resumed, so main
		// already has it when it resumes.
		shadowOf(main).receiveResult(screen.get().getIntent(), 2, null);
		screen.pause().stop().destroy();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
	}

	private static List<String> sessionLog() {
		// The tag is spelled the way the app logs it.
		return ShadowLog.getLogsForTag("HearbeatUtil").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static long heartbeats(String answer) {
		return sessionLog().stream().filter(msg -> msg.equals("hearbeat-->" + answer)).count();
	}

	/** The client id of the last login, as the app logs it. */
	private static String clientId() {
		List<String> ids = sessionLog().stream().filter(msg -> msg.startsWith("clientid"))
				.collect(Collectors.toList());
		// The id is the rest of the message after the clientid prefix; get throws if no login has
		// been logged yet.
		return ids.get(ids.size() - 1).substring("clientid".length());
	}

	/** Whether the server still knows the client: its answer to a heartbeat in the client's name. */
	private static boolean heartbeat(String host, int port, String clientId) {
		try {
			// A raw JSON-RPC heartbeat sent in the client's name, outside the app's own
			// connection.
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + port + "/jsonrpc")
					.openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"RenteRixMe.Heartbeat\",\"params\":{\"clientid\":\""
						+ clientId + "\",\"ping\":\"ping\"}}").getBytes(StandardCharsets.UTF_8));
			}
			// Any answer that holds "pong" as a quoted string counts as the server still knowing
			// the client.
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"pong\"");
		} catch (java.io.IOException e) {
			// Turned into an assertion error because the method runs inside idleUntil's condition.
			throw new AssertionError(e);
		}
	}
}
