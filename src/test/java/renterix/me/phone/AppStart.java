package renterix.me.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import renterix.me.lib.upnp.BrowserUpnpService;
import renterix.me.lib.upnp.UpnpSearchHelper;
import renterix.me.lib.util.JmDnsHelper;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.activity.MainActivity;
import renterix.me.phone.activity.MediaServerActivity;
import renterix.me.phone.event.EventConstants;

/**
 * The app's start as Android does it, for the start command (RunApp) and the job tests: the phone's
 * network is Wi-Fi, its address 127.0.0.1, the manifest's launcher is started, its package check
 * refuses, and the start goes on behind it at MainActivity. The app's UPnP service
 * (BrowserUpnpService) binds as Android binds it; one runs at a time, and the UPnP search of an
 * earlier start goes with it.
 */
public final class AppStart {

	private static BrowserUpnpService upnp;
	private static ActivityController<MainActivity> mainScreen;

	private AppStart() {
	}

	/** As in a new process: no primary server, no mDNS search running, the main screen in server mode. */
	public static void freshProcess() {
		SessionManager.getInstance().setPrimaryServer(null);
		JmDnsHelper.getInstance().stop();
		EventConstants.defaultIndex = 0;
	}

	/** Starts the launcher (which refuses) and then MainActivity; says what the launcher did. */
	public static MainActivity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(wifi).setConnectionInfo(wifiInfo);
		if (upnp != null) {
			upnp.onDestroy();
			UpnpSearchHelper.reset();
		}
		upnp = Robolectric.setupService(BrowserUpnpService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrowserUpnpService.class),
				upnp.onBind(null));
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		try {
			Robolectric.buildActivity(launcher, launch).setup();
			System.out.println(launcher.getSimpleName() + " started");
		} catch (RuntimeException e) {
			Throwable cause = e;
			while (cause != null && !(cause instanceof SecurityException)) {
				cause = cause.getCause();
			}
			if (cause == null) {
				throw e;
			}
			System.out.println(launcher.getSimpleName() + " refused: " + cause.getMessage());
		}
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		return mainScreen.get();
	}

	/**
	 * Runs the main looper until the main screen has taken a server found over mDNS and the
	 * condition holds. Should a search miss the server, then, as on a phone, the search is stopped
	 * and the screen left and shown again, which starts a new search (MainActivity's poll).
	 */
	public static boolean foundOverMdns(BooleanSupplier condition) throws InterruptedException {
		for (int search = 0; search < 3; search++) {
			if (idleUntil(() -> SessionManager.getInstance().getPrimaryServer() != null, 10000)) {
				return idleUntil(condition, 30000);
			}
			JmDnsHelper.getInstance().stop();
			mainScreen.pause().resume();
		}
		return false;
	}

	/** What Android broadcasts when the phone's Wi-Fi connects; the app then restores its last server. */
	public static void wifiConnected() throws InterruptedException {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
		if (!idleUntil(() -> SessionManager.getInstance().getPrimaryServer() != null, 10000)) {
			throw new AssertionError("no server restored");
		}
	}

	/** The main screen's server menu item; the main screen pauses under the server screen. */
	public static ActivityController<MediaServerActivity> openServerScreen(MainActivity main) {
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_server));
		Intent intent = shadowOf(main).getNextStartedActivity();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		return Robolectric.buildActivity(MediaServerActivity.class, intent).setup();
	}

	/** Fills in the server login dialog and taps its OK button. */
	public static void logIn(Dialog login, String user, String password) {
		((EditText) login.findViewById(R.id.username_et)).setText(user);
		((EditText) login.findViewById(R.id.password_et)).setText(password);
		login.findViewById(R.id.serverlogin_ok_button).performClick();
	}

	/** Runs the main looper (and lets background threads work) until the condition holds. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	/** The rows of the main screen's current tab's list, the movies at the start (none while it is hidden). */
	public static int movies(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpager_id);
		AbsListView list = openList(main.getFragment(pager.getCurrentItem()).getView());
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The first shown list or grid under the view. */
	public static AbsListView openList(View view) {
		if (view instanceof AbsListView && view.isShown()) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AbsListView list = openList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** The non-empty texts a view shows, joined with " | ". */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				if (!text.isEmpty()) {
					sb.append(sb.length() > 0 ? " | " : "").append(text);
				}
			}
		}
		return sb.toString();
	}
}
