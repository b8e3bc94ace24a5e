package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import ftphost.FtpHost;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.net.ServerSocket;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;
import renterix.me.phone.Rows;
import renterix.me.phone.view.FileImageView;

import upnp.UpnpMediaServer;

/**
 * Browsing shares: the home servers tab lists the media server, the saved FTP and SMB
 * sources and the UPnP servers found; each opens, goes into folders and back, sorts, and opens a
 * video in the player or a picture in the viewer. A source that can't be reached says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFileListActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private MediaServer server;
	private MainActivity main;
	private AbsListView home;

	@Before
	public void startServer() throws Exception {
		server = new MediaServer();
		server.start("127.0.0.1", 0, 0, null, null);
		// The server the launcher's start restores (behind its package check).
		SessionManager.getInstance().setPrimaryServer(new DeviceInfo(null, "Den", null, null, "127.0.0.1",
				server.getPort(), null, "RenteRixMe", null, null));
	}

	/** The saved sources stay in the app's store for the process: they go with the test. */
	@After
	public void stopServer() {
		server.stop();
		for (DeviceInfo source : ClientFactory.getStreamClient(app).getActiveDevices()) {
			ClientFactory.getStreamClient(app).removeDevice(source);
		}
	}

	private void openHomeServers(String row) throws Exception {
		main = AppStart.start();
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(4);
		home = Rows.await(main.findViewById(R.id.pullToRefreshListView), row);
	}

	/** Taps the row of a source and walks into the folders; returns the share's screen. */
	private ActivityController<ServerFileListActivity> open(String source, String first, String... folders)
			throws Exception {
		Rows.click(home, source);
		ActivityController<ServerFileListActivity> share = Robolectric.buildActivity(ServerFileListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		AbsListView list = Rows.await(share.get(), first);
		for (String folder : folders) {
			Rows.click(list, folder);
			AppStart.idleUntil(() -> Rows.texts(list).startsWith("Up\n") && Rows.find(list, folder) < 0, 30000);
		}
		return share;
	}

	/** Taps a file and returns what it started. */
	private Intent tap(ServerFileListActivity share, String file) {
		Rows.click(AppStart.openList(share.getWindow().getDecorView()), file);
		return shadowOf(share).getNextStartedActivity();
	}

	private void back(ActivityController<ServerFileListActivity> share, String row) throws Exception {
		share.get().onBackPressed();
		Rows.await(share.get(), row);
	}

	@Test
	public void everyKindOfShareOpensGoesIntoFoldersAndPlays() throws Exception {
		FtpHost ftp = new FtpHost();
		ftp.start("127.0.0.1", 0, "ftpuser", "ftppass", new File("stubs/server-data/media"));
		UpnpMediaServer upnp = new UpnpMediaServer(new File("stubs/server-data/media"));
		try {
			ClientFactory.getStreamClient(app).saveDevice(new DeviceInfo(null, "Attic FTP", "ftpuser", "ftppass",
					"127.0.0.1", ftp.getPort(), null, "ftp", "/", "UTF-8"));
			ClientFactory.getStreamClient(app).saveDevice(new DeviceInfo(null, "Den SMB", "smbuser", "smbpass",
					"127.0.0.1", -1, null, "smb", "/", "UTF-8"));
			openHomeServers("Stand-in media server (media)");
			String rows = Rows.texts(home);
			assertTrue(rows, rows.contains("Network media collection\nDen\n") && rows.contains("Attic FTP\n")
					&& rows.contains("Den SMB\n"));

			// The media server: its shares, a folder, a video for the server's player (type 7).
			ActivityController<ServerFileListActivity> share = open("Den", "Movies", "Movies");
			Bundle play = tap(share.get(), "Blue Harbor.mp4").getExtras();
			assertEquals(7, play.getInt("video.play.type"));
			assertEquals("D:\\Media\\Movies\\Blue Harbor.mp4", play.getString("video.vidonme.play.file"));
			back(share, "Pictures");
			share.pause().stop().destroy();

			// FTP: a folder sorted by size from the sort menu; a picture opens in the viewer.
			share = open("Attic FTP", "Actors", "Pictures", "Holiday");
			share.get().onOptionsItemSelected(new RoboMenuItem(R.id.sort_serverFile));
			PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			sort.getContentView().findViewById(R.id.sortsize).performClick();
			assertEquals("Up\nboat.png | 0.1KB\nbeach.png | 0.1KB\nsunset.png | 0.2KB\n",
					Rows.texts(AppStart.openList(share.get().getWindow().getDecorView())));
			Intent view = tap(share.get(), "beach.png");
			BrowseActivity viewer = Robolectric.buildActivity(BrowseActivity.class, view).setup().get();
			FileImageView page = (FileImageView) viewer.getWindow().getDecorView().findViewWithTag(1);
			AppStart.idleUntil(() -> page.getGalleryImage().getDrawable() != null, 30000);
			assertEquals(48, page.getGalleryImage().getDrawable().getIntrinsicWidth());
			back(share, "Family");
			back(share, "Actors");
			share.pause().stop().destroy();

			// SMB: from the host's shares into a folder; a video plays from the share (type 6).
			share = open("Den SMB", "media", "media", "Movies");
			play = tap(share.get(), "Copper Sky.mp4").getExtras();
			assertEquals(6, play.getInt("video.play.type"));
			assertTrue(play.getString("video.path.extra"),
					play.getString("video.path.extra").matches("smb://smbuser:smbpass@127\\.0\\.0\\.1(:\\d+)?/media/Movies/Copper Sky\\.mp4"));
			share.pause().stop().destroy();

			// UPnP: the ContentDirectory's folders; a video plays from the server's HTTP address.
			share = open("Stand-in media server (media)", "Movies", "Movies");
			play = tap(share.get(), "Desert Wind.mp4").getExtras();
			assertEquals(6, play.getInt("video.play.type"));
			assertTrue(play.getString("video.path.extra"),
					play.getString("video.path.extra").matches("http://127\\.0\\.0\\.1:\\d+/.*Desert%20Wind\\.mp4"));
			back(share, "Pictures");
			share.pause().stop().destroy();
		} finally {
			ftp.stop();
			upnp.stop();
		}
	}

	@Test
	public void aSourceThatCannotBeReachedGetsTheNoConnectMessageWithItsAddress() throws Exception {
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		ClientFactory.getStreamClient(app).saveDevice(new DeviceInfo(null, "Gone FTP", "ftpuser", "ftppass",
				"127.0.0.1", closed, null, "ftp", "/", "UTF-8"));
		ClientFactory.getStreamClient(app).saveDevice(new DeviceInfo(null, "Gone SMB", "smbuser", "smbpass",
				"127.0.0.2", -1, null, "smb", "/", "UTF-8"));
		openHomeServers("Gone SMB");
		for (String[] source : new String[][] { { "Gone FTP", "127.0.0.1:" + closed }, { "Gone SMB", "127.0.0.2" } }) {
			Rows.click(home, source[0]);
			ServerFileListActivity share = Robolectric.buildActivity(ServerFileListActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 30000);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertNotNull(dialog);
			assertEquals(app.getString(R.string.no_connect).replace("|", source[1]),
					shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(AppStart.idleUntil(share::isFinishing, 2000));
			ShadowDialog.reset();
		}
	}
}
