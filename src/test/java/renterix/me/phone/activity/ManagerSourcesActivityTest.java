/*
 * One long test walks the source manager of a server that is not the primary: the first server is
 * found, a second is started, its row's info icon opens ManagerSourcesActivity, and a source is
 * added, edited, rescanned and deleted. Screens are moved by hand with Robolectric controllers:
 * open takes the intent the parent last started and builds the child, close hands the child's
 * result back and brings the parent to the front, and save ends a form and then calls close.
 * Changes are checked against the source rows rebuilt from the adapter, and against the movie
 * count read from the second server's web page.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.phone.AppStart;

/**
 * A server row's info icon opens that server's media sources (here a server that is not
 * the primary one); a source added with the folder picker and the type picker, then renamed,
 * rescanned and deleted, changes the server's own shares and library (its web page counts its
 * videos).
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerSourcesActivityTest {

	private final MediaServer primary = new MediaServer();
	private final MediaServer other = new MediaServer();

	@Before
	public void freshProcess() {
		AppStart.freshProcess();
	}

	@After
	public void stopServers() {
		primary.stop();
		other.stop();
	}

	@Test
	public void sourceIsAddedRenamedRescannedAndDeletedOnTheServer() throws Exception {
		primary.start("127.0.71.8", 0, 0, null, null);
		MainActivity main = AppStart.start();
		// The condition is always true, so this waits only for the mDNS step itself, letting the
		// main screen take the first server.
		assertTrue(AppStart.foundOverMdns(() -> true));
		// Started after the main screen settled on the first server, so this one is never the
		// primary.
		other.start("127.0.71.9", 0, 0, null, null);
		ActivityController<MediaServerActivity> servers = AppStart.openServerScreen(main);
		ListView serverList = (ListView) servers.get().findViewById(R.id.list_mediaserver);
		// Matched on the URL prefix up to the colon; the port after it is not checked.
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(serverList).contains("http://127.0.71.9:"), 30000));
		int row = 0;
		// Scans the laid-out child views in order for the row showing the second server's URL.
		while (!AppStart.texts(serverList.getChildAt(row)).contains("http://127.0.71.9:")) {
			row++;
		}
		serverList.getChildAt(row).findViewById(R.id.add_servers_list_item_im_info).performClick();
		ActivityController<ManagerSourcesActivity> manager = open(servers, ManagerSourcesActivity.class);
		ListView sources = (ListView) manager.get().findViewById(R.id.renterix_sources_lv_id);
		// Five sources before anything is added; the delete step at the end waits for the count to
		// fall back to five.
		assertTrue(AppStart.idleUntil(() -> sources.getAdapter().getCount() == 5, 10000));

		// Add: the folder D:\Media\Pictures\Holiday\ as a movie source.
		manager.get().onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
		// Selecting Menu.FIRST made the manager start the form; open now takes that intent.
		ActivityController<AddRenterixSourceActivity> form = open(manager, AddRenterixSourceActivity.class);
		form.get().findViewById(R.id.media_sources_select_path_ll).performClick();
		ActivityController<ManagerSourcesPathActivity> picker = open(form, ManagerSourcesPathActivity.class);
		ListView folders = (ListView) picker.get().findViewById(R.id.list_server_file);
		// Folders open one level at a time from the picker's current folder, Pictures first, then
		// Holiday inside it.
		openFolder(folders, "Pictures");
		openFolder(folders, "Holiday");
		// The picker's menu is built into a RoboMenu so the select item can be found by id and
		// passed to onOptionsItemSelected.
		RoboMenu pickerMenu = new RoboMenu(picker.get());
		picker.get().onCreateOptionsMenu(pickerMenu);
		picker.get().onOptionsItemSelected(pickerMenu.findItem(R.id.menu_renterix_source_select));
		// close brings the picked path back to the form as the picker's activity result.
		close(picker, form);
		form.get().findViewById(R.id.media_sources_select_gener_ll).performClick();
		ActivityController<ManagerSourcesTypeActivity> types = open(form, ManagerSourcesTypeActivity.class);
		// performItemClick on the shadow goes through the list's click listener, as a tap would.
		shadowOf((ListView) types.get().findViewById(R.id.renterix_source_type)).performItemClick(2);
		close(types, form);
		// The form fills the name from the last folder of the picked path.
		assertEquals("Holiday", ((EditText) form.get().findViewById(R.id.media_source_name_id)).getText().toString());
		save(form, manager);
		// A source row reads as name, " | ", path; the path keeps its backslashes and trailing
		// separator.
		assertTrue(AppStart.idleUntil(() -> rows(sources).contains("Holiday | D:\\Media\\Pictures\\Holiday\\"), 10000));

		// Edit: renamed, the type kept.
		option(sources, 5, R.id.renterix_sources_edit_tv);
		// Row index 5 is the added source, after the five rows that were there before.
		ActivityController<AddRenterixSourceActivity> edit = open(manager, AddRenterixSourceActivity.class);
		((EditText) edit.get().findViewById(R.id.media_source_name_id)).setText("Trips");
		// The same form activity saves the edit, so the path stays and only the name changes in
		// the row.
		save(edit, manager);
		assertTrue(AppStart.idleUntil(() -> rows(sources).contains("Trips | D:\\Media\\Pictures\\Holiday\\"), 10000));

		// Rescan: a video put into the folder joins the server's library as a movie.
		Files.copy(new File("src/test/data/clip.mp4").toPath(),
				new File(other.getMediaFolder(), "Pictures/Holiday/Beach.mp4").toPath());
		// Counted before the rescan, so the check is relative to what the library already held.
		int movies = movies();
		option(sources, 5, R.id.renterix_sources_refresh_tv);
		// Exactly one more movie: the copied clip.
		assertTrue(AppStart.idleUntil(() -> movies() == movies + 1, 10000));

		// Delete, once confirmed.
		option(sources, 5, R.id.renterix_sources_delete_tv);
		// The latest alert dialog is the confirmation; its positive button carries out the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppStart.idleUntil(() -> sources.getAdapter().getCount() == 5, 10000));
		assertFalse(rows(sources).contains("Trips"));
	}

	/** The texts of the list's rows, as its adapter makes them. */
	private static String rows(ListView list) {
		// Views come from the adapter with no view to reuse, so rows that are off screen count
		// too, unlike getChildAt.
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.append(AppStart.texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return texts.toString();
	}

	/** Starts the activity the parent asked for; the parent pauses and stops under it. */
	private static <T extends Activity> ActivityController<T> open(ActivityController<?> parent, Class<T> child) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
		// the next start and not the same one twice.
		Intent intent = shadowOf(parent.get()).getNextStartedActivity();
		// The parent pauses and stops before the child is built, as Android does when a new
		// activity covers it.
		parent.pause().stop();
		return Robolectric.buildActivity(child, intent).setup();
	}

	/** The finished child's result reaches the parent, which comes back to the front. */
	private static void close(ActivityController<?> child, ActivityController<?> parent) {
		child.pause().stop().destroy();
		// The child is destroyed first; its result code and result intent then reach the parent
		// through receiveResult, which calls onActivityResult, before the parent restarts and
		// resumes.
		shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child.get()).getResultCode(),
				shadowOf(child.get()).getResultIntent());
		parent.restart().start().resume();
	}

	private static void save(ActivityController<AddRenterixSourceActivity> form, ActivityController<?> manager)
			throws InterruptedException {
		form.get().onOptionsItemSelected(new RoboMenuItem(R.id.server_save_id));
		// Waits until saving has made the form finish itself.
		assertTrue(AppStart.idleUntil(form.get()::isFinishing, 10000));
		close(form, manager);
	}

	private static void openFolder(ListView folders, String name) throws InterruptedException {
		// Waits until the list shows and lists the folder, since the list is filled again after
		// each folder is opened.
		assertTrue(AppStart.idleUntil(() -> folders.isShown() && AppStart.texts(folders).contains(name), 10000));
		int row = 0;
		// Exact match on the row text, so the name cannot hit a row that only contains it.
		while (!AppStart.texts(folders.getChildAt(row)).equals(name)) {
			row++;
		}
		shadowOf(folders).performItemClick(row);
		// Waits for the list to show again with the opened folder's contents.
		assertTrue(AppStart.idleUntil(folders::isShown, 10000));
	}

	/** A long press on the source row, then one of the options it offers. */
	private static void option(ListView sources, int row, int optionId) {
		// The long-click listener is called directly with a null view and the row as both position
		// and id.
		sources.getOnItemLongClickListener().onItemLongClick(sources, null, row, row);
		// The options open as a dialog, and the latest dialog is the one the long press just
		// opened.
		ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
	}

	/** The number of movies the server's web page counts. */
	private int movies() {
		try {
			// Fetches the page at the second server's address and port; the first number followed
			// by " movies" is the count. IO failures become assertion errors because this method
			// runs inside idleUntil's lambda, which cannot throw checked exceptions.
			String page = new String(new URL("http://127.0.71.9:" + other.getPort() + "/").openStream().readAllBytes(),
					StandardCharsets.UTF_8);
			Matcher count = Pattern.compile("(\\d+) movies").matcher(page);
			assertTrue(count.find());
			return Integer.parseInt(count.group(1));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
