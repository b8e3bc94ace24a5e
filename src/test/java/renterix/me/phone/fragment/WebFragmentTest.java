package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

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

import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.AppStart;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;

/**
 * Job 22: the server's web page in its host (type 4): the web view opens http://server:port and
 * answers the server's HTTP auth prompt with the server's user and password, which get the page
 * the server serves at "/". Under Robolectric the web view loads nothing itself, so the test
 * fetches the page as the view would, with the answer the app gave.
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
		// The server as the launcher restores the last one (the main screen's search is job 1's)
		// and as the login dialog leaves it: user and password stored on it.
		DeviceInfo primary = new DeviceInfo(null, "Den", null, null, "127.0.71.10", server.getPort(), null,
				"RenteRixMe", null, null);
		primary.setLocation("admin");
		primary.setModel("secret");

		Intent intent = new Intent(main, FragmentManagerActivity.class)
				.putExtra("type.extra", FragmentManagerActivity.TYPE_WEB).putExtra("server", primary);
		FragmentManagerActivity host = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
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
