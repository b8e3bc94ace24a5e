/*
 * Opens the settings screen from the main menu and clicks its about row. The test then waits for
 * the about view before checking the version text against the package manager and clicking each
 * link's first URLSpan.
 */
package renterix.me.phone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renterix.me.phone.AppStart;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.activity.MainActivity;

/**
 * The about page, opened from the settings, shows the package's version name and opens its
 * two links in a browser.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

	@Test
	public void aboutShowsVersionAndOpensLinks() throws Exception {
		MainActivity main = AppStart.start();
		shadowOf(main).clickMenuItem(R.id.menu_setting);
		Activity host = Robolectric.buildActivity(FragmentManagerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		host.findViewById(R.id.setting_about_ll).performClick();
		// The about view exists only after the click has been handled, so the test waits up to 5 s
		// for it instead of looking it up at once.
		AppStart.idleUntil(() -> host.findViewById(R.id.about_version) != null, 5000);

		String version = host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName;
		assertEquals("Version: " + version, ((TextView) host.findViewById(R.id.about_version)).getText().toString());
		for (int id : new int[] { R.id.about_web, R.id.about_official_web }) {
			TextView link = (TextView) host.findViewById(id);
			// Each link's text must carry a URLSpan. Clicking the first one starts the view intent
			// that Robolectric records.
			URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
			spans[0].onClick(link);
			Intent browser = shadowOf(host).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			// The intent's data must equal the link's shown text, so the shown text is the URL
			// itself.
			assertEquals(link.getText().toString(), browser.getDataString());
		}
	}
}
