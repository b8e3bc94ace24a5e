package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ImageView;

import ikey.ayukyo.kuaidianxa.R;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renterix.me.phone.AppStart;
import renterix.me.phone.Rows;
import renterix.me.phone.activity.BrowseActivity;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.view.FileImageView;

/**
 * The server's photos: the Photos tab lists the stand-in server's picture sources, a
 * source opens as a grid of its folders, the grid goes down into a sub-folder and back up with its
 * first entry, a folder shows its pictures with their thumbnails, and a picture opens full size in
 * the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {

	@Test
	public void picturesOfTheServerOpenFromThePhotosTab() throws Exception {
		MediaServer server = LibraryServer.start();
		try {
			MainActivity main = AppStart.start();
			((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(3);
			AbsListView sources = Rows.await(main.getFragment(3).getView(), "Pictures");
			assertTrue(Rows.texts(sources), Rows.texts(sources).contains("Backup\nPictures\n"));

			Rows.click(sources, "Pictures");
			Intent album = shadowOf(main).getNextStartedActivity();
			Activity grid = Robolectric.buildActivity(FragmentManagerActivity.class, album).setup().get();
			AbsListView folders = Rows.await(grid, "Travel");
			Rows.click(folders, "Travel");
			Rows.click(Rows.await(grid, "Lisbon"), "Lisbon");
			Rows.await(grid, "tram.png");
			folders.performItemClick(null, 0, 0);
			assertEquals("\nLisbon\n", Rows.texts(Rows.await(grid, "Lisbon")));
			assertEquals("Travel", grid.getActionBar().getTitle());
			folders.performItemClick(null, 0, 0);
			Rows.click(Rows.await(grid, "Holiday"), "Family");
			AbsListView pictures = Rows.await(grid, "garden.png");
			assertEquals("\ncake.png\ngarden.png\n", Rows.texts(pictures));
			AppStart.idleUntil(() -> thumbnail(pictures, 2).getIntrinsicWidth() == 40, 20000);
			assertEquals(32, thumbnail(pictures, 1).getIntrinsicWidth());

			Rows.click(pictures, "garden.png");
			Intent view = shadowOf(grid).getNextStartedActivity();
			Activity viewer = Robolectric.buildActivity(BrowseActivity.class, view).setup().get();
			FileImageView page = (FileImageView) viewer.getWindow().getDecorView().findViewWithTag(1);
			AppStart.idleUntil(() -> page.getGalleryImage().getDrawable() != null, 20000);
			assertEquals(40, page.getGalleryImage().getDrawable().getIntrinsicWidth());
			assertTrue(AppStart.texts(viewer.getWindow().getDecorView()).contains("2/2"));
		} finally {
			server.stop();
		}
	}

	private static Drawable thumbnail(AbsListView grid, int position) {
		return ((ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.picture_iv)).getDrawable();
	}
}
