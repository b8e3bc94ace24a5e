/*
 * Starts the app under Robolectric against a media server running in the test's own process, waits
 * until the main screen has found it, then prints and draws that screen. start owns the server's
 * lifetime and runs everything inside try/finally. run reads the pager's tabs, the rows of the
 * list in the current page's fragment, and the visible options menu built as Android builds it.
 * writePng then draws the window's root view into a bitmap and writes it as a PNG file.
 */
package renterix.me.phone;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import renterix.me.phone.activity.MainActivity;

/**
 * The start (README: mvn -B test -Dtest=RunApp; surefire runs it only when named). It does what
 * Android does when the app's icon is tapped, under Robolectric: it starts the manifest's launcher.
 * The launcher's package check refuses there, so the start goes on behind it at MainActivity, with
 * the stand-in media server (stubs/server) running in this process on 127.0.0.1 as the server the
 * app finds over mDNS: the phone's Wi-Fi address is set to 127.0.0.1. It prints what the main
 * screen holds (the tabs, the rows of the open list, the menu) and writes target/main-screen.png
 * where Robolectric's native graphics run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void start() throws Exception {
		// Port 0: a free port, which the server announces over mDNS.
		MediaServer server = new MediaServer();
		// The server starts before the app, so it is already listening when the app looks for
		// servers.
		server.start("127.0.0.1", 0, null, null);
		try {
			run();
		} finally {
			// The server is stopped in finally, so it stops even when run throws.
			server.stop();
		}
	}

	private void run() throws Exception {
		MainActivity main = AppStart.start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager_id);
		// The screen is read only once movies have arrived, since a list read sooner could be
		// empty.
		AppStart.foundOverMdns(() -> AppStart.movies(main) > 0);
		// The list comes from the fragment of the pager's current page; openList may give null,
		// which the count below treats as zero rows.
		AbsListView list = AppStart.openList(main.getFragment(pager.getCurrentItem()).getView());

		PagerAdapter tabs = pager.getAdapter();
		System.out.println("== Main screen ==");
		for (int i = 0; i < tabs.getCount(); i++) {
			// The current tab is marked with "tab> " so the printout shows which page is open.
			System.out.println((i == pager.getCurrentItem() ? "tab> " : "tab  ") + tabs.getPageTitle(i));
		}
		ListAdapter rows = list == null ? null : list.getAdapter();
		int count = rows == null ? 0 : rows.getCount();
		System.out.println("rows of the open list: " + count);
		for (int i = 0; i < count; i++) {
			System.out.println("  " + AppStart.texts(rows.getView(i, null, list)));
		}
		View prompt = main.findViewById(R.id.prompt_id);
		// The prompt is printed only when the list is empty and the prompt is on screen, so it
		// explains the empty list.
		if (count == 0 && prompt != null && prompt.isShown()) {
			System.out.println("prompt: " + AppStart.texts(prompt));
		}
		RoboMenu menu = new RoboMenu(main);
		// The panel callbacks run in Android's order, create then prepare, so items hidden in
		// prepare drop out through the isVisible check below.
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible()) {
				items.add(String.valueOf(item.getTitle()));
			}
		}
		System.out.println("menu: " + items);
		writePng(main);
	}

	private static void writePng(Activity activity) {
		try {
			View root = activity.getWindow().getDecorView();
			// The bitmap takes the root view's laid-out size, and any failure from here through
			// the write is caught below.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/main-screen.png");
			OutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen: " + file);
		} catch (Throwable e) {
			System.out.println("no PNG (native graphics do not run here): " + e);
		}
	}
}
