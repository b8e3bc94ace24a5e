package renterix.me.phone.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.nio.file.Files;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import renterix.me.lib.loader.MemCacheThread;
import renterix.me.lib.model.Picture;
import renterix.me.lib.util.DiskCache;
import renterix.me.lib.util.ImageCache;
import renterix.me.lib.view.VideoView;
import renterix.me.phone.AppStart;
import renterix.me.phone.activity.CharChooseActivtiy;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.PictureBackupActivity;
import renterix.me.phone.activity.SubSettingActivity;
import renterix.me.phone.activity.VideoPlayerActivity;

/**
 * The settings, opened from the main screen's menu, with the stand-in media server whose
 * posters the main screen caches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	private static final String[] CACHES = { "/thumbnail_cache", "/poster_cache", "/pic_cache",
			"/pic_hd_server_cache" };

	private static Activity openSettings(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.menu_setting);
		return Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String started(Activity host, int row) {
		host.findViewById(row).performClick();
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void settingsRowsDoTheirWork() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MemCacheThread.clearCache(); // as in a new process: no poster held in memory by an earlier test
		MediaServer server = LibraryServer.start();
		try {
			MainActivity main = AppStart.start();
			File posters = ImageCache.getBaseDir("/poster_cache");
			assertTrue(AppStart.idleUntil(() -> posters.list() != null && posters.list().length > 1, 30000));
			Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			ImageCache.saveBitmap(new Picture("local_video", "/Movies/a.mp4", 0), bitmap);
			ImageCache.saveBitmap(new Picture("local_pic", "/DCIM/a.jpg", 0), bitmap);
			DiskCache.getInstance().put("hd", bitmap, true);
			Activity host = openSettings(main);

			// Clear cache empties the folders the loaders write and says so.
			TextView size = (TextView) host.findViewById(R.id.setting_cache_size);
			assertTrue(!"0KB".equals(size.getText().toString()));
			host.findViewById(R.id.clear_catch_ll).performClick();
			assertTrue(AppStart.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
			assertEquals(host.getString(R.string.clear_catch_success), ShadowToast.getTextOfLatestToast());
			for (String cache : CACHES) {
				assertArrayEquals(cache, new String[0], ImageCache.getBaseDir(cache).list());
			}
			assertEquals("0KB", size.getText().toString());

			// The update row shows for the manifest's channel; the update service has nothing new.
			assertEquals(View.VISIBLE, host.findViewById(R.id.update_ll).getVisibility());
			host.findViewById(R.id.update_ll).performClick();
			assertTrue(AppStart.idleUntil(() -> host.getString(R.string.latest).equals(ShadowToast.getTextOfLatestToast()), 5000));

			assertEquals(SubSettingActivity.class.getName(), started(host, R.id.sub_setting_ll));
			assertEquals(CharChooseActivtiy.class.getName(), started(host, R.id.sub_setting_code_ll));
			assertEquals(PictureBackupActivity.class.getName(), started(host, R.id.backup_picture_ll));
			host.findViewById(R.id.mail_ll).performClick();
			Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertArrayEquals(new String[] { "feedback@player.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
			assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Media Player 1.0/ "));

			// Auto-play off: the player stops after the first of a folder's two videos.
			((Switch) host.findViewById(R.id.video_setting_auto_switch)).setChecked(false);
			assertEquals(false, PreferenceManager.getDefaultSharedPreferences(host).getBoolean("auto.play", true));
			File folder = new File(Environment.getExternalStorageDirectory(), "Movies");
			folder.mkdirs();
			for (String name : new String[] { "a.mp4", "b.mp4" }) {
				Files.copy(new File("src/test/data/clip.mp4").toPath(), new File(folder, name).toPath());
			}
			host.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
			VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
					new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(folder, "a.mp4")))).setup().get();
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((VideoView) player.findViewById(R.id.video_player_activity_videoview_id))
					.getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
			}
			assertTrue(AppStart.idleUntil(player::isFinishing, 15000));
			assertEquals("a", ((TextView) player.getActionBar().getCustomView().findViewById(R.id.video_title_id))
					.getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void clearCacheWithoutStorageSaysSoAndKeepsFiles() throws Exception {
		Activity host = openSettings(AppStart.start());
		File poster = new File(ImageCache.ensureDir("/poster_cache", true), "p");
		Files.write(poster.toPath(), new byte[10]);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		host.findViewById(R.id.clear_catch_ll).performClick();
		assertTrue(AppStart.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
		assertEquals(host.getString(R.string.clear_catch_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(poster.exists());
	}
}
