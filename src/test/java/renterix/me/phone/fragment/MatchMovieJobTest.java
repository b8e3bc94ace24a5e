package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;

import metadata.MetadataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.activity.SearchActivity;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.service.MediaScanService;

/**
 * Matching a local movie to online metadata, against the stand-in metadata service
 * (stubs/server/metadata on 127.0.0.1:80, where the hosts file of the run points the names the app
 * uses). Its titles with "Harbor": Blue Harbor, Harbor Lights and Harbor Concert.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchMovieJobTest {
	/**
	 * Created fresh for each test; stopping it afterwards frees port 80 for the next one.
	 */
	private MetadataServer metadata;

	@Before
	public void startMetadata() throws Exception {
		metadata = new MetadataServer();
		metadata.start("127.0.0.1", 80);
	}

	@After
	public void stop() {
		metadata.stop();
		// startLocal left this static index changed, so it is set back to 0 for later tests.
		EventConstants.defaultIndex = 0;
	}

	/** A long press on the movie's row and the menu's "Movie details". */
	private static MovieDetailActivity openDetail(FragmentManagerActivity videos, ListView list) {
		// Opening the context menu on the first child shows a list dialog, which is then read as
		// the latest dialog.
		list.showContextMenuForChild(list.getChildAt(0));
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Item 1 must be the movie details entry before it is clicked.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.movie_detail), menu.getAdapter().getItem(1).toString());
		shadowOf(menu).performItemClick(1);
		Intent intent = shadowOf(videos).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("type.extra", -1));
		// The detail page is built from the intent the menu item started.
		return Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
	}

	private static String text(MovieDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void aLocalMovieTakesTheChosenHitsDetailsAndCast() throws Exception {
		// Kept so the rename can be checked later: the match renames the file after the hit's
		// title in the same folder.
		File movie = LocalLibrary.put("src/test/data/clip.mp4", "Movies/Harbor.mp4");
		MainActivity main = LocalLibrary.startLocal();
		Robolectric.buildService(MediaScanService.class, LocalLibrary.nextScan(main.getApplication(), "action.video"))
				.create().startCommand(0, 1);
		ListView folders = (ListView) main.getFragment(0).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> folders.getCount() == 1, 10000));
		shadowOf(folders).performItemClick(0);
		FragmentManagerActivity videos = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) videos.findViewById(R.id.video_lv_id);
		// Waits for a laid-out row, since openDetail long-presses child 0.
		assertTrue(AppStart.idleUntil(() -> list.getChildCount() == 1, 10000));

		// The movie's page looks its title up and takes the first hit's rating and date.
		MovieDetailActivity detail = openDetail(videos, list);
		// The year is filled in only after the lookup answers, so the wait is on its text.
		assertTrue(AppStart.idleUntil(() -> text(detail, R.id.video_info_year_id).length() > 0, 10000));
		assertEquals("Harbor", text(detail, R.id.video_info_title_tv));
		assertEquals("2011-09-16", text(detail, R.id.video_info_year_id));

		// Search by its title: the hits with their posters.
		shadowOf(detail).clickMenuItem(R.id.movide_detail_menu_search_id);
		// The search is started for a result. Its intent is kept so the result can be handed back
		// with it.
		Intent searchIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
		// The search screen opens with the movie's title in the box.
		assertEquals("Harbor", ((EditText) search.findViewById(R.id.search_edit_id)).getText().toString());
		search.findViewById(R.id.search_button_id).performClick();
		ListView hits = (ListView) search.findViewById(R.id.search_movie_listview_id);
		// Waits until all three hits are laid out and the third one has its poster.
		assertTrue(AppStart.idleUntil(() -> hits.getChildCount() == 3
				&& ((ImageView) hits.getChildAt(2).findViewById(R.id.poster_iv_id)).getDrawable() != null, 10000));
		assertEquals("Blue Harbor | 2011-09-16 | Harbor Lights | 1998-11-25 | Harbor Concert | 2022-06-03",
				AppStart.texts(hits));

		// The chosen hit comes back to the movie: its details and cast, and the file takes its title.
		shadowOf(hits).performItemClick(1);
		shadowOf(search).clickMenuItem(android.R.id.home);
		// Robolectric returns no result by itself, so the search's result code and intent are
		// passed to the detail page here.
		shadowOf(detail).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertTrue(AppStart.idleUntil(() -> text(detail, R.id.video_info_director_id).length() > 0, 10000));
		assertEquals("Harbor Lights", text(detail, R.id.video_info_title_tv));
		// The file is renamed to the chosen title, keeping its extension and its folder.
		assertTrue(new File(movie.getParent(), "Harbor Lights.mp4").exists());

		// Stored: with the service gone, the movie's page shows them from the library.
		metadata.stop();
		detail.finish();
		// The item from before the refresh, so the wait can tell when the list holds a new one.
		Object shown = list.getItemAtPosition(0);
		shadowOf(videos).clickMenuItem(R.id.refresh_id);
		// The refresh reloads the row, and its text now starts with the new title.
		assertTrue(AppStart.idleUntil(() -> list.getChildCount() == 1 && list.getItemAtPosition(0) != shown, 10000));
		assertTrue(AppStart.texts(list.getChildAt(0)).startsWith("Harbor Lights"));
		MovieDetailActivity again = openDetail(videos, list);
		String stored = "Harbor Lights | 5.9 | Paul Mercier | Drama/Romance | 00:01 | 1998-11-25 | Play | Plot"
				+ " | A lighthouse keeper's daughter takes over the light the winter her father falls ill."
				+ " | Cast | Claire Dubois | as Anne";
		// The wait's result is ignored; if it times out, the assert below reports the text
		// actually shown.
		AppStart.idleUntil(() -> stored.equals(AppStart.texts(again.findViewById(R.id.content))), 5000);
		assertEquals(stored, AppStart.texts(again.findViewById(R.id.content)));
	}

	/** A search with no hit, one the service fails and one without a network get the app's messages. */
	@Test
	public void searchesThatFindNothingSaySo() throws Exception {
		// Built directly from an intent with a title extra, without going through the detail page.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("title.extra", "Zebra")).setup().get();
		TextView prompt = (TextView) search.findViewById(R.id.search_movie_prompt_tv);
		String nothing = search.getString(R.string.search_empty);

		search.findViewById(R.id.search_button_id).performClick();
		// A title with no hit shows the empty message.
		assertTrue(AppStart.idleUntil(() -> nothing.equals(prompt.getText().toString()), 10000));

		// failStatus makes the server answer 500, and the app shows the same empty message.
		metadata.failStatus = 500;
		((EditText) search.findViewById(R.id.search_edit_id)).setText("Harbor");
		search.findViewById(R.id.search_button_id).performClick();
		assertTrue(AppStart.idleUntil(() -> nothing.equals(prompt.getText().toString()), 10000));

		// With no active network the message is set at once, so it is checked without waiting.
		shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search.findViewById(R.id.search_button_id).performClick();
		assertEquals(search.getString(R.string.search_net_err), prompt.getText().toString());
	}
}
