package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;

import ftphost.FtpHost;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.AppStart;
import renterix.me.phone.Rows;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.ServerFileListActivity;

/**
 * The collection: "collect" on a file of an FTP or SMB share saves it; the collection row
 * of the home servers lists it, plays it from its share with the source's saved user and password,
 * plays a typed URL and keeps it, and removes an item.
 */
@RunWith(RobolectricTestRunner.class)
public class NetMediaFragmentTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private AbsListView home;

	private void collect(String source, String file, String... folders) throws Exception {
		Rows.click(home, source);
		ActivityController<ServerFileListActivity> share = Robolectric.buildActivity(ServerFileListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		for (String folder : folders) {
			Rows.click(Rows.await(share.get(), folder), folder);
		}
		Rows.menu(Rows.await(share.get(), file), file, app.getString(R.string.collect));
		AppStart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals(app.getString(R.string.network_media_collectsuccess), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		share.pause().stop().destroy();
	}

	private static Bundle play(Activity collection, AbsListView items, String item) throws Exception {
		Rows.click(items, item);
		AppStart.idleUntil(() -> shadowOf(collection).peekNextStartedActivity() != null, 10000);
		return shadowOf(collection).getNextStartedActivity().getExtras();
	}

	@Test
	public void collectedFilesAndTypedUrlsPlayFromTheCollection() throws Exception {
		MediaServer server = LibraryServer.start();
		FtpHost ftp = new FtpHost();
		ftp.start("127.0.0.1", 0, "ftpuser", "ftppass", new File("stubs/server-data/media"));
		try {
			// Two saved sources, the only ones: a source's user and password are found by its host.
			for (DeviceInfo source : ClientFactory.getStreamClient(app).getActiveDevices()) {
				ClientFactory.getStreamClient(app).removeDevice(source);
			}
			ClientFactory.getStreamClient(app).saveDevice(new DeviceInfo(null, "Attic FTP", "ftpuser", "ftppass",
					"127.0.0.1", ftp.getPort(), null, "ftp", "/", "UTF-8"));
			ClientFactory.getStreamClient(app).saveDevice(new DeviceInfo(null, "Den SMB", "smbuser", "smbpass",
					"127.0.0.1", -1, null, "smb", "/", "UTF-8"));
			main = AppStart.start();
			((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(4);
			home = Rows.await(main.findViewById(R.id.pullToRefreshListView), "Den SMB");
			collect("Attic FTP", "Blue Harbor.mp4", "Movies");
			collect("Den SMB", "Copper Sky.mp4", "media", "Movies");
			// Collected again: its record is updated, not added twice.
			collect("Attic FTP", "Blue Harbor.mp4", "Movies");

			Rows.click(home, app.getString(R.string.network_media_collection));
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(FragmentManagerActivity.TYPE_NET_MEDIA, open.getIntExtra("type.extra", 0));
			Activity collection = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
			AbsListView items = Rows.await(collection, "Copper Sky.mp4");
			assertTrue(Rows.texts(items), Rows.texts(items).contains("Blue Harbor.mp4 | ftp://127.0.0.1/Movies/Blue Harbor.mp4"));
			assertEquals(Rows.texts(items), 2, items.getAdapter().getCount());

			Bundle ftpPlay = play(collection, items, "Blue Harbor.mp4");
			assertEquals(6, ftpPlay.getInt("video.play.type"));
			assertEquals("ftp://ftpuser:ftppass@127.0.0.1:" + ftp.getPort() + "/Movies/Blue Harbor.mp4",
					ftpPlay.getString("video.path.extra"));
			Bundle smbPlay = play(collection, items, "Copper Sky.mp4");
			assertEquals(6, smbPlay.getInt("video.play.type"));
			assertTrue(smbPlay.getString("video.path.extra"), smbPlay.getString("video.path.extra")
					.matches("smb://smbuser:smbpass@127\\.0\\.0\\.1(:\\d+)?/media/Movies/Copper Sky\\.mp4"));

			String url = "http://127.0.0.1:" + server.getPort() + "/file/%2FMovies%2FSilent%20Peaks.mp4";
			((EditText) collection.findViewById(R.id.net_media_et_id)).setText(" " + url + " ");
			collection.findViewById(R.id.net_media_button_id).performClick();
			Bundle typed = shadowOf(collection).getNextStartedActivity().getExtras();
			assertEquals(0, typed.getInt("video.play.type"));
			assertEquals(url, typed.getString("video.path.extra"));
			Rows.await(collection, url);

			Rows.menu(items, "Blue Harbor.mp4", app.getString(R.string.delete));
			AppStart.idleUntil(() -> Rows.find(items, "Blue Harbor.mp4") < 0, 10000);
			assertEquals(-1, Rows.find(items, "Blue Harbor.mp4"));
			assertTrue(Rows.texts(items), Rows.find(items, url) >= 0 && Rows.find(items, "Copper Sky.mp4") >= 0);
			// Gone from the store too: the collection opened again no longer lists it.
			AbsListView again = Rows.await(Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get(),
					"Copper Sky.mp4");
			assertEquals(Rows.texts(again), -1, Rows.find(again, "Blue Harbor.mp4"));
		} finally {
			ftp.stop();
			server.stop();
			for (DeviceInfo source : ClientFactory.getStreamClient(app).getActiveDevices()) {
				ClientFactory.getStreamClient(app).removeDevice(source);
			}
		}
	}
}
