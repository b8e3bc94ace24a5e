/*
 * Starts the media server before each test and the app against it, then drives the search screen
 * from the main menu. A search sets the term and clicks the button. Results arrive later, so each
 * check waits on the list or the prompt for up to 30 s. The server is stopped after each test so
 * its ports are freed.
 */
package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renterix.me.phone.AppStart;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.MovieDetailActivity;

/**
 * The server library search, opened from the main screen's search menu, against the
 * stand-in server: hits among movies, TV shows and private videos, the search history, a hit's
 * detail page, and the messages for an empty term and for a term with no hit.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrarySearchJobTest {
	/**
	 * Started fresh for each test by LibraryServer.start, which also makes it the app's server.
	 */
	private MediaServer server;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		server = LibraryServer.start();
		main = AppStart.start();
	}

	@After
	public void stop() {
		// Stopped after each test, whether the test passed or not.
		server.stop();
	}

	/** Opens the search screen from the main screen's menu. */
	private FragmentManagerActivity openSearch() {
		shadowOf(main).clickMenuItem(R.id.menu_search);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Each call builds a new search screen from the intent the menu click started.
		return Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
	}

	private static void search(FragmentManagerActivity screen, String term) {
		((EditText) screen.findViewById(R.id.search_edit_id)).setText(term);
		screen.findViewById(R.id.search_button_id).performClick();
	}

	/**
	 * Builds the row's view from the adapter with no view to reuse, then joins its texts.
	 */
	private static String row(ListView list, int i) {
		return AppStart.texts(list.getAdapter().getView(i, null, list));
	}

	@Test
	public void searchFindsTitlesKeepsTheTermAndOpensAHit() throws Exception {
		FragmentManagerActivity screen = openSearch();
		ListView list = (ListView) screen.findViewById(R.id.search_movie_listview_id);
		search(screen, "p");
		// Movies, then shows, then private videos, each by title from Z to A.
		assertTrue(AppStart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 29, 30000));
		assertEquals("Silent Peaks", row(list, 0));
		// Row 1 is skipped here because it is the movie the click below opens.
		assertEquals("Copper Sky", row(list, 2));
		assertEquals("Star Cartographers", row(list, 3));
		assertEquals("Clip 25", row(list, 4));

		// Clicking row 1 opens the detail page and leaves the chosen movie in the app instance,
		// where the next check reads its title.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("type.extra", -1));
		assertEquals("Paper Lanterns", RenterixMeApp.getInstance().getMovie().title);

		// The term is in the history the next search screen shows.
		ListView history = (ListView) openSearch().findViewById(R.id.search_movie_listview_id);
		// Before any new search, the same list shows the history with the last term in its first
		// row.
		assertEquals("p", row(history, 0));
	}

	@Test
	public void emptyTermAndTermWithoutHitGetTheirMessages() throws Exception {
		FragmentManagerActivity screen = openSearch();
		// An empty term is refused at once with a toast, so no wait is needed.
		search(screen, "");
		assertEquals(screen.getString(R.string.search_key_erro), ShadowToast.getTextOfLatestToast());

		TextView prompt = (TextView) screen.findViewById(R.id.search_movie_prompt_tv);
		search(screen, "zebra");
		// The prompt for a term with no hit appears only after the server answers, so the test
		// waits for it.
		assertTrue(AppStart.idleUntil(() -> prompt.getVisibility() == View.VISIBLE, 30000));
		assertEquals(screen.getString(R.string.search_vidonme_empty), prompt.getText().toString());
	}
}
