package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.dialog.MovieFilterDialog;

/**
 * The server's movies on the first tab, from the app's start against the stand-in server
 * (24 movies, pages of 20): paging on scroll, sort and filter from the filter panel, and a movie's
 * detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesJobTest {
	private MediaServer server;
	private MainActivity main;
	private ListView list;

	@Before
	public void start() throws Exception {
		server = LibraryServer.start();
		main = AppStart.start();
		list = (ListView) main.getFragment(0).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> rows() == 20, 30000));
	}

	@After
	public void stop() {
		MovieFilterDialog.release();
		server.stop();
	}

	private int rows() {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private String row(int i) {
		return AppStart.texts(list.getAdapter().getView(i, null, list));
	}

	/** Scrolls the list to its end, as a user's fling does. */
	private void scrollToEnd() {
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	@Test
	public void moviesPageOnScrollAndOpenTheirDetail() throws Exception {
		assertEquals("Velvet Night", row(0));
		assertEquals(1, list.getFooterViewsCount());

		scrollToEnd();
		assertTrue(AppStart.idleUntil(() -> rows() == 24, 30000));
		assertEquals("A Winter Garden", row(23));
		assertEquals(0, list.getFooterViewsCount());

		list.performItemClick(null, 22, 22);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("type.extra", -1));
		MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
		View page = detail.findViewById(R.id.content);
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(page).contains("Ana Ruiz"), 30000));
		String texts = AppStart.texts(page);
		assertTrue(texts.contains("Blue Harbor"));
		assertTrue(texts.contains("A ferry captain's last season on the island run."));
		assertTrue(texts.contains("as Nora"));
		ImageView poster = (ImageView) detail.findViewById(R.id.video_info_thumb_id);
		assertTrue(AppStart.idleUntil(() -> poster.getDrawable() != null, 30000));
	}

	/** Taps the row at position of one of the filter panel's lists. */
	private static void tap(View panel, int listId, int position) {
		((ListView) panel.findViewById(listId)).performItemClick(null, position, position);
	}

	/** Opens the filter row's page of values (area, year, genre) and taps the value. */
	private static void choose(View panel, int filterRow, String value) throws Exception {
		tap(panel, R.id.screen_type_screen_list, filterRow);
		ListView values = (ListView) panel.findViewById(R.id.screen_type_searchtypelist);
		int[] at = {-1};
		assertTrue(AppStart.idleUntil(() -> {
			for (int i = 0; i < values.getAdapter().getCount(); i++) {
				if (AppStart.texts(values.getAdapter().getView(i, null, values)).equals(value)) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		}, 30000));
		values.performItemClick(null, at[0], at[0]);
	}

	@Test
	public void filterPanelSortsAndFiltersTheMovies() throws Exception {
		shadowOf(main).clickMenuItem(R.id.menu_filter);
		View panel = MovieFilterDialog.peekInstance().getContentView();

		// Filter rows: area, year, genre; each choice narrows the list further.
		choose(panel, 2, "Western");
		assertTrue(AppStart.idleUntil(() -> rows() == 3 && row(0).equals("Red Canyon"), 30000));
		assertEquals("Copper Sky", row(2));
		// Sort rows: title, year, date added; a new row sorts descending, a second tap ascending.
		tap(panel, R.id.screen_type_sort_list, 1);
		assertTrue(AppStart.idleUntil(() -> rows() == 3 && row(0).equals("North Wind"), 30000));
		assertEquals("Copper Sky", row(2));
		tap(panel, R.id.screen_type_sort_list, 1);
		assertTrue(AppStart.idleUntil(() -> rows() == 3 && row(0).equals("Copper Sky"), 30000));
		assertEquals("North Wind", row(2));
		choose(panel, 0, "United States");
		assertTrue(AppStart.idleUntil(() -> rows() == 2, 30000));
		choose(panel, 1, "2006");
		assertTrue(AppStart.idleUntil(() -> rows() == 1 && row(0).equals("Red Canyon"), 30000));
	}
}
