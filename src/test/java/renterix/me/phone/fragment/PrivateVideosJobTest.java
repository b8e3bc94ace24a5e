package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.MainActivity;

/**
 * The server's private videos on the third tab, from the app's start against the stand-in
 * server (25 videos, pages of 20): the next page loads when the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateVideosJobTest {
	private MediaServer server;

	@After
	public void stop() {
		server.stop();
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void privateVideosPageOnScroll() throws Exception {
		server = LibraryServer.start();
		MainActivity main = AppStart.start();
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(2);
		ListView list = (ListView) main.getFragment(2).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> rows(list) == 20, 30000));
		assertEquals(1, list.getFooterViewsCount());
		// A tap on the loading footer opens nothing.
		list.performItemClick(null, 20, 20);
		assertNull(shadowOf(main).getNextStartedActivity());

		// A fling to the end of the list.
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertTrue(AppStart.idleUntil(() -> rows(list) == 25, 30000));
		assertEquals("Clip 25", AppStart.texts(list.getAdapter().getView(24, null, list)));
		assertEquals(0, list.getFooterViewsCount());
	}
}
