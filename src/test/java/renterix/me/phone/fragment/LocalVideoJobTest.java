/*
 * Puts three copies of one 1.5 s clip into two storage folders, starts local mode and runs each
 * video scan the app asks for through one MediaScanService. The first test narrows the scan paths
 * with the folder picker, opens the folder that remains and plays a video. The second test holds
 * the first scan inside a database transaction while an empty folder choice comes back, so the
 * stop request arrives while the scan is busy. State passes through the fields that startLocal
 * sets and the shared service controller.
 */
package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import renterix.me.lib.database.DatabaseHelper;
import renterix.me.lib.task.MediaScanTask;
import renterix.me.lib.view.VideoView;
import renterix.me.phone.AppStart;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.AddMediaActivity;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.service.MediaScanService;

/**
 * The local video library, from the app's start in local mode: the phone's storage holds
 * Movies/Garden.mp4, Movies/Harbor.mp4 and Clips/Tiny.mp4 (src/test/data/clip.mp4: 1.5 s).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoJobTest {
	private Application app;
	private File sd;
	private MainActivity main;
	/**
	 * One controller for the whole test, so later scans reach the same service instance, as they
	 * would reach a running service.
	 */
	private ServiceController<MediaScanService> service;

	@After
	public void serverMode() {
		// The local switch leaves this static index changed for the rest of the run, so it is set
		// back to 0.
		EventConstants.defaultIndex = 0;
	}

	/** The storage holds Movies/Garden.mp4, Movies/Harbor.mp4 and Clips/Tiny.mp4. */
	private void startLocal() throws Exception {
		for (String video : new String[] {"Movies/Garden.mp4", "Movies/Harbor.mp4", "Clips/Tiny.mp4"}) {
			// One clip under three names, so every video has the same 1.5 s length.
			LocalLibrary.put("src/test/data/clip.mp4", video);
		}
		sd = Environment.getExternalStorageDirectory();
		main = LocalLibrary.startLocal();
		app = main.getApplication();
	}

	private Intent nextVideoScan() {
		// Drops any recorded start that is not a video scan; returns null when none is left.
		return LocalLibrary.nextScan(app, "action.video");
	}

	/** Hands a video scan action to the one MediaScanService, as Android does. */
	private void run(Intent scan) {
		// The first scan creates the service; later ones only swap the intent, so onCreate runs
		// once.
		service = service == null ? Robolectric.buildService(MediaScanService.class, scan).create()
				: service.withIntent(scan);
		service.startCommand(0, 1);
	}

	private String rows(AbsListView list) {
		StringBuilder sb = new StringBuilder();
		// Builds every adapter row, not only those on screen, and wraps each in brackets.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append('[').append(AppStart.texts(list.getAdapter().getView(i, null, list))).append(']');
		}
		return sb.toString();
	}

	private ListView folders() {
		return (ListView) main.getFragment(0).getView().findViewById(R.id.video_lv_id);
	}

	/** The folder picker (AddMediaActivity) from the add button, its root ticked off. */
	private AddMediaActivity pickerWithoutRoot() throws Exception {
		shadowOf(main).clickMenuItem(R.id.menu_add_media);
		AddMediaActivity picker = Robolectric.buildActivity(AddMediaActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView browser = (ListView) picker.findViewById(R.id.browser_lv);
		// The root, ticked by the first start, is the one chosen folder.
		assertTrue(AppStart.idleUntil(() -> browser.getCount() == 1 && Integer.valueOf(2).equals(
				browser.getAdapter().getView(0, null, browser).findViewById(R.id.browser_item_selected_cb).getTag()), 5000));
		tick(browser, 0);
		return picker;
	}

	private static void tick(ListView browser, int row) {
		// Builds a fresh row view and clicks its check box, so the click goes through the box's
		// listener rather than through a view on screen.
		browser.getAdapter().getView(row, null, browser).findViewById(R.id.browser_item_selected_cb).performClick();
	}

	/** Back from the picker's roots ends it with the choice. */
	private static Intent choice(AddMediaActivity picker) throws Exception {
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(AppStart.idleUntil(picker::isFinishing, 5000));
		// The result the picker set when it finished; the second test reads its count extra.
		return shadowOf(picker).getResultIntent();
	}

	private void returnChoice(Intent choice) {
		// Hands the choice back as if the picker had been started for a result with request code
		// 0.
		shadowOf(main).receiveResult(new Intent(main, AddMediaActivity.class), 0, choice);
	}

	@Test
	public void scansPickedFoldersListsThemAndPlaysAVideo() throws Exception {
		startLocal();
		// The first start scans the whole storage.
		run(nextVideoScan());
		assertTrue(AppStart.idleUntil(() -> folders().getCount() == 2, 10000));
		assertEquals("[Clips | Video:1][Movies | Video:2]", rows(folders()));

		// The picker: the storage root out, Movies in.
		AddMediaActivity picker = pickerWithoutRoot();
		ListView browser = (ListView) picker.findViewById(R.id.browser_lv);
		// Opens the root row, which lists its subfolders below it.
		shadowOf(browser).performItemClick(0);
		assertTrue(AppStart.idleUntil(() -> browser.getCount() > 1, 5000));
		for (int i = 1; i < browser.getCount(); i++) {
			// Rows from 1 on are folders; only the one equal to sd/Movies is ticked.
			if (new File(sd, "Movies").equals(browser.getItemAtPosition(i))) {
				tick(browser, i);
			}
		}
		// This first back leaves the subfolders for the roots; choice then presses back again to
		// finish the picker.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		returnChoice(choice(picker));
		Intent[] scan = new Intent[1];
		// The one-element array lets the lambda keep the scan it found. Once the picker's result
		// is handled, the app asks for a new scan.
		assertTrue(AppStart.idleUntil(() -> (scan[0] = nextVideoScan()) != null, 5000));
		run(scan[0]);
		// After the rescan only Movies is listed, since the root is no longer a scan path.
		assertTrue(AppStart.idleUntil(() -> folders().getCount() == 1, 10000));
		assertEquals("[Movies | Video:2]", rows(folders()));

		// A folder opens its videos, with the duration and a thumbnail from the native player.
		shadowOf(folders()).performItemClick(0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(5, open.getIntExtra("type.extra", -1));
		FragmentManagerActivity videos = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
		ListView list = (ListView) videos.findViewById(R.id.video_lv_id);
		// Waits for both rows and for the first row's poster, which loads after the list fills.
		assertTrue(AppStart.idleUntil(() -> list.getCount() == 2
				&& ((ImageView) list.getChildAt(0).findViewById(R.id.poster_iv_id)).getDrawable() != null, 10000));
		assertEquals("Movies", videos.getActionBar().getTitle());
		// The 1.5 s clip shows as 00:01 in each row.
		assertEquals("[Garden | 00:01][Harbor | 00:01]", rows(list));

		// A video plays (play type 0).
		shadowOf(list).performItemClick(1);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(0, play.getIntExtra("video.play.type", -1));
		// Sent as a sticky broadcast before the player starts, so any receiver it registers gets
		// the 80 % level at once.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.video_player_activity_videoview_id);
		// Robolectric creates no surface, so the test calls surfaceCreated on each registered
		// callback itself. Playback waits for that.
		shadowOf(video).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(video.getHolder()));
		assertTrue(AppStart.idleUntil(video::isPlaying, 15000));
		// 1500 ms is the clip's length.
		assertEquals(1500, video.getDuration());
		assertEquals(new File(sd, "Movies/Harbor.mp4").getPath(), play.getStringExtra("video.path.extra"));
	}

	@Test
	public void noFolderLeftStopsTheRunningScan() throws Exception {
		startLocal();
		// Read before the picker opens, this is the start-up scan, which is run later while
		// blocked.
		Intent firstScan = nextVideoScan();
		Intent none = choice(pickerWithoutRoot());
		// With the root unticked, no folder is chosen, so count is 0.
		assertEquals(0, none.getIntExtra("count", -1));
		List<String> results = new ArrayList<String>();
		// Collects the key of every event the app raises from here on.
		RenterixMeApp.getInstance().addListener(event -> results.add(event.getKey()));

		// The scan is held at its first look at the library while the picker's empty choice
		// comes back.
		SQLiteDatabase db = DatabaseHelper.getInstance(app).getWritableDatabase();
		// While this thread holds the transaction, the scan's thread cannot get at the database.
		db.beginTransaction();
		try {
			run(firstScan);
			// Polls for up to 5 s (500 × 10 ms) until the scan reports state 1.
			for (int i = 0; i < 500 && MediaScanTask.state != 1; i++) {
				Thread.sleep(10);
			}
			assertEquals(1, MediaScanTask.state);
			returnChoice(none);
			// The empty choice makes the app ask for a video scan with the action checked here.
			Intent stop = nextVideoScan();
			assertEquals("action.video.puse", stop.getAction());
			run(stop);
		} finally {
			// Ending the transaction without setTransactionSuccessful rolls it back and frees the
			// database, so the scan goes on and sees the stop.
			db.endTransaction();
		}
		// The scan ends with no result, and the tab asks for a folder.
		View prompt = main.getFragment(0).getView().findViewById(R.id.prompt_id);
		String noFolder = app.getString(R.string.no_video_scanpath_prompt);
		// Waits until the scan reports state 2 and the prompt shows the no-folder text.
		assertTrue(AppStart.idleUntil(() -> MediaScanTask.state == 2 && AppStart.texts(prompt).contains(noFolder), 10000));
		// No refresh event reached the listener, so the stopped scan gave no result.
		assertFalse(results.contains("refresh.scan.video.datas"));
		assertEquals(0, folders().getCount());
	}
}
