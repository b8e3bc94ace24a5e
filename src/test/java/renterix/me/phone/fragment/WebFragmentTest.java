package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.ManagerSourcesActivity;
import renterix.me.phone.activity.MediaServerActivity;

/**
 * The server's web page, from the app's start: the server found and logged in to on the
 * server screen, its row's info icon, then the media sources screen's web page item. Its host
 * (type 4) opens http://server:port in the web view and answers the server's HTTP auth prompt with
 * the login, which gets the page the server serves at "/". Under Robolectric the web view loads
 * nothing itself, so the test fetches the page as the view would, with the answer the app gave.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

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
	public void opensTheServersPageWithItsLogin() throws Exception {
		server.start("127.0.71.10", 0, 0, "admin", "secret");
		MainActivity main = AppStart.start();
		assertTrue(AppStart.foundOverMdns(() -> true));
		MediaServerActivity servers = AppStart.openServerScreen(main).get();
		// The server screen connects to the server, whose 401 asks for the login.
		assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppStart.logIn(dialog, "admin", "secret");
		assertTrue(AppStart.idleUntil(() -> !dialog.isShowing(), 10000));

		// The row's info icon, then the media sources screen's web page item.
		ListView serverList = (ListView) servers.findViewById(R.id.list_mediaserver);
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(serverList).contains("http://127.0.71.10:"), 10000));
		serverList.getChildAt(0).findViewById(R.id.add_servers_list_item_im_info).performClick();
		ManagerSourcesActivity manager = Robolectric.buildActivity(ManagerSourcesActivity.class,
				shadowOf(servers).getNextStartedActivity()).setup().get();
		RoboMenu menu = new RoboMenu(manager);
		manager.onCreateOptionsMenu(menu);
		MenuItem webPage = menu.findItem(Menu.FIRST + 1);
		assertEquals(manager.getString(R.string.server_web_page), webPage.getTitle().toString());
		manager.onOptionsItemSelected(webPage);

		FragmentManagerActivity host = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(manager).getNextStartedActivity()).setup().get();
		WebView web = (WebView) host.findViewById(R.id.webinfo);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://127.0.71.10:" + server.getPort(), url);

		String[] login = new String[2];
		shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
			@Override
			public void proceed(String user, String password) {
				login[0] = user;
				login[1] = password;
			}
		}, "127.0.71.10", "Stand-in media server");
		HttpURLConnection page = (HttpURLConnection) new URL(url + "/").openConnection();
		page.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
				.encodeToString((login[0] + ":" + login[1]).getBytes(StandardCharsets.UTF_8)));
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
				.contains("<h1>Stand-in media server</h1>"));
	}
}
