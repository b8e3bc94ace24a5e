/*
 * Copies five pictures into the Pictures folder, starts the app in local mode, opens the photo tab
 * and runs by hand the album scan the app asked for. It then follows one album into its picture
 * grid and the first picture into the viewer, pages and double-taps there, and shares through a
 * chooser given one made-up mail app. Each screen is built from the intent the previous one
 * recorded, since Robolectric starts no activity by itself.
 */
package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.BrowseActivity;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.event.EventConstants;
import renterix.me.phone.service.MediaScanService;
import renterix.me.phone.view.FileImageView;
import renterix.me.phone.view.GalleryImageView;
import renterix.me.phone.view.GalleryViewPager;

/**
 * Local photos, from the app's start in local mode: the phone's Pictures folder holds the
 * albums Family (cake.png, garden.png) and Holiday (beach.png, boat.png, sunset.png), copied from
 * the stand-in server's media folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPhotosJobTest {

	@After
	public void serverMode() {
		// EventConstants.defaultIndex is static and outlives the test, so it is set back to 0 for
		// the tests that follow.
		EventConstants.defaultIndex = 0;
	}

	/** The grid shows the cells, the last with its picture. */
	private static boolean shown(GridView grid, int cells, int image) {
		// Counts laid-out children, not adapter items, so the grid must have drawn its cells. The
		// last cell's image must also be loaded.
		return grid.getChildCount() == cells
				&& ((ImageView) grid.getChildAt(cells - 1).findViewById(image)).getDrawable() != null;
	}

	@Test
	public void albumsOpenAsGridsAndAPictureIsViewedZoomedAndShared() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		String[] files = {"Family/cake.png", "Family/garden.png", "Holiday/beach.png", "Holiday/boat.png",
				"Holiday/sunset.png"};
		for (String file : files) {
			LocalLibrary.put("stubs/server-data/media/Pictures/" + file, new File(pictures, file));
		}
		MainActivity main = LocalLibrary.startLocal();
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(1);
		// Robolectric runs no service by itself, so the test runs the first album scan the app
		// asked for.
		Robolectric.buildService(MediaScanService.class, LocalLibrary.nextScan(main.getApplication(), "action.album"))
				.create().startCommand(0, 1);
		GridView albums = (GridView) main.getFragment(1).getView().findViewById(R.id.photo_gv_id);
		assertTrue(AppStart.idleUntil(() -> shown(albums, 2, R.id.photo_iv), 10000));
		// Two albums, one per subfolder, in name order.
		assertEquals("Family | Holiday", AppStart.texts(albums));

		// An album opens as a grid of its pictures.
		shadowOf(albums).performItemClick(0);
		Intent album = shadowOf(main).getNextStartedActivity();
		assertEquals(1, album.getIntExtra("type.extra", -1));
		FragmentManagerActivity grid = Robolectric.buildActivity(FragmentManagerActivity.class, album).setup().get();
		GridView pictureGrid = (GridView) grid.findViewById(R.id.image_gv);
		assertTrue(AppStart.idleUntil(() -> shown(pictureGrid, 2, R.id.picture_iv), 10000));
		// The album's name becomes the grid's action bar title.
		assertEquals("Family", grid.getActionBar().getTitle());

		// A picture opens in the viewer, which pages to the next and zooms on a double tap.
		shadowOf(pictureGrid).performItemClick(0);
		BrowseActivity viewer = Robolectric.buildActivity(BrowseActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		// The viewer's position text reads 1/2 for the first of the album's two pictures.
		assertTrue(AppStart.idleUntil(() -> AppStart.texts(viewer.getWindow().getDecorView()).contains("1/2"), 5000));
		GalleryViewPager pager = (GalleryViewPager) viewer.findViewById(R.id.vpager_id);
		pager.setCurrentItem(1);
		// Robolectric draws no frames: the test steps the pager's scroll as they would, until it
		// settles and the viewer loads the page's picture.
		GalleryImageView page = pager.galleryImage;
		// Each pass advances the scroll one step. The loop ends when the page's parent
		// FileImageView reports load state 3, or after 10 s.
		assertTrue(AppStart.idleUntil(() -> {
			pager.computeScroll();
			return ((FileImageView) page.getParent()).getLoadState() == 3;
		}, 10000));
		assertTrue(AppStart.texts(viewer.getWindow().getDecorView()).contains("2/2"));
		// A freshly loaded page starts unzoomed, so the change below comes from the double tap.
		assertTrue(page.getDrawable() != null && page.isUnzoomed());
		long now = SystemClock.uptimeMillis();
		// Two down/up pairs at the same spot, each up 10 ms after its down, make the double tap.
		// Both pairs reuse the same start time.
		for (int tap = 0; tap < 2; tap++) {
			page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
			page.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 50, 0));
		}
		assertFalse(page.isUnzoomed());

		// Share: the chooser lists the apps that take a picture and sends it to the one picked.
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "org.example.mail";
		mail.activityInfo.name = "org.example.mail.Compose";
		mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		mail.activityInfo.applicationInfo.packageName = "org.example.mail";
		mail.nonLocalizedLabel = "Mail";
		shadowOf(viewer.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory(Intent.CATEGORY_DEFAULT).setType("image/*"), mail);
		shadowOf(viewer).clickMenuItem(R.id.browse_share_id);
		// The chooser is a popup window, so its list is read from the latest popup Robolectric
		// recorded.
		ListView targets = (ListView) shadowOf(viewer.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_pop_listview_id);
		assertEquals(1, targets.getAdapter().getCount());
		shadowOf(targets).performItemClick(0);
		Intent shared = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("org.example.mail.Compose", shared.getComponent().getClassName());
		// The shown picture goes as a file.
		assertTrue(new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}
