package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.dialog.ScreenFilterDialog;

/**
 * The server's TV shows on the second tab, from the app's start against the stand-in
 * server: the list, its genre filter, a show's detail page with its seasons and a season's
 * episodes and its cast's photos.
 */
@RunWith(RobolectricTestRunner.class)
public class TvShowsJobTest {
	private MediaServer server;

	@After
	public void stop() {
		ScreenFilterDialog.release();
		server.stop();
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsFilterAndOpenWithSeasonsAndEpisodes() throws Exception {
		server = LibraryServer.start();
		MainActivity main = AppStart.start();
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(1);
		ListView list = (ListView) main.getFragment(1).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> rows(list) == 3, 30000));
		assertEquals("Star Cartographers", AppStart.texts(list.getAdapter().getView(0, null, list)).split(" \\| ")[0]);

		// The TV show filter's rows: year, genre.
		shadowOf(main).clickMenuItem(R.id.menu_filter);
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) panel.findViewById(R.id.screen_type_screen_list)).performItemClick(null, 1, 1);
		ListView genres = (ListView) panel.findViewById(R.id.screen_type_searchtypelist);
		assertTrue(AppStart.idleUntil(() -> genres.getAdapter().getCount() == 6, 30000));
		assertEquals("Documentary", AppStart.texts(genres.getAdapter().getView(3, null, genres)));
		genres.performItemClick(null, 3, 3);
		assertTrue(AppStart.idleUntil(() -> rows(list) == 1, 30000));
		assertTrue(AppStart.texts(list.getAdapter().getView(0, null, list)).startsWith("Kitchen Lab"));

		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("type.extra", -1));
		MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
		LinearLayout seasons = (LinearLayout) detail.findViewById(R.id.video_info_add_horizontal_view);
		assertTrue(AppStart.idleUntil(() -> seasons.getChildCount() == 2, 30000));
		assertEquals("S1 | S2", AppStart.texts(seasons));

		// The cast's photos come from the server's pictures.
		LinearLayout cast = (LinearLayout) detail.findViewById(R.id.cast_list_ll);
		assertTrue(AppStart.texts(cast).contains("Farah Haddad"));
		assertTrue(AppStart.idleUntil(() -> ((ImageView) cast.getChildAt(0).findViewById(R.id.actor_iv)).getDrawable() != null
				&& ((ImageView) cast.getChildAt(1).findViewById(R.id.actor_iv)).getDrawable() != null, 30000));

		detail.findViewById(R.id.season).performClick();
		seasons.getChildAt(1).performClick();
		GridView episodes = (GridView) detail.findViewById(R.id.video_info_gridview);
		assertEquals(2, episodes.getAdapter().getCount());
		assertEquals("Sugar", ((VideoModel$EpisodeDetail) episodes.getAdapter().getItem(0)).F);
	}
}
