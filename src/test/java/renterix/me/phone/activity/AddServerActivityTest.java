/*
 * Tests saving FTP and SMB sources through AddServerActivity, reached from the home servers tab.
 * Before each test, a media server and an FTP host start on loopback. A primary server is set so
 * the app starts against it, and the pager moves to page 4, whose list must show "Den". addForm,
 * type, chooseEncoding and save drive a form as a user would, handing intents and results between
 * activities by hand. stored reads what the stream client holds, so storage is checked apart from
 * the list.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.EditText;

import ftphost.FtpHost;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.net.ServerSocket;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.AppStart;
import renterix.me.phone.Rows;

/**
 * Saved FTP and SMB sources: the home servers menu opens the form, a source is checked by
 * connecting before it is saved, listed, edited and deleted; a wrong password, a host that can't be
 * reached and an empty host are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddServerActivityTest {
	/**
	 * The application context serves strings, preferences and the stream client in the checks.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private MediaServer server;
	private FtpHost ftp;
	private MainActivity main;
	private AbsListView home;

	@Before
	public void start() throws Exception {
		server = new MediaServer();
		server.start("127.0.0.1", 0, 0, null, null);
		ftp = new FtpHost();
		// The FTP host serves stubs/server-data/media for the user and password the first test
		// types in.
		ftp.start("127.0.0.1", 0, "ftpuser", "ftppass", new File("stubs/server-data/media"));
		// The server the launcher's start restores (behind its package check).
		SessionManager.getInstance().setPrimaryServer(new DeviceInfo(null, "Den", null, null, "127.0.0.1",
				server.getPort(), null, "RenteRixMe", null, null));
		main = AppStart.start();
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(4);
		// home is kept for the later Rows calls, once it shows the "Den" server set above.
		home = Rows.await(main.findViewById(R.id.pullToRefreshListView), "Den");
	}

	@After
	public void stop() {
		ftp.stop();
		server.stop();
	}

	/** The home servers menu's add item, then FTP or Samba in its dialog. */
	private Activity addForm(int kind) {
		main.onOptionsItemSelected(new RoboMenuItem(R.id.add_honme_server));
		// The add item opens a dialog, and kind is the view id of its FTP or Samba choice, whose
		// click starts the form.
		ShadowDialog.getLatestDialog().findViewById(kind).performClick();
		return Robolectric.buildActivity(AddServerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	/** Picks an encoding in the chooser the form's encoding row opens. */
	private static void chooseEncoding(Activity form, int position) {
		form.findViewById(R.id.server_code_choose).performClick();
		// The encoding row starts the chooser for a result. The test builds the chooser from that
		// request, taps the row at position and presses Back, then hands the result to the form as
		// Android would on return. The first test pairs position 23 with ISO-8859-1 and 7 with
		// GBK.
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity chooser = Robolectric.buildActivity(EncodeChooseActivity.class, request).setup().get();
		AbsListView list = AppStart.openList(chooser.getWindow().getDecorView());
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		chooser.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		shadowOf(form).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static MenuItem saveItem(Activity form) {
		RoboMenu menu = new RoboMenu(form);
		form.onCreateOptionsMenu(menu);
		return menu.findItem(R.id.server_save_id);
	}

	/** Saves the form; returns the message of the alert it shows, or null when it closes. */
	private static String save(Activity form) throws InterruptedException {
		form.onOptionsItemSelected(saveItem(form));
		String connecting = form.getString(R.string.connecting);
		// The wait ends once the form finishes, or once the latest dialog is showing and no longer
		// holds the connecting text, meaning the check has ended in an alert; it lasts at most 30
		// s.
		AppStart.idleUntil(() -> form.isFinishing() || (ShadowDialog.getLatestDialog().isShowing()
				&& !AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(connecting)), 30000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A finishing form, or a last dialog that is not an AlertDialog, counts as a successful
		// save and gives null.
		if (form.isFinishing() || !(dialog instanceof AlertDialog)) {
			return null;
		}
		// The alert is dismissed, so the next save's wait does not find it still showing.
		dialog.dismiss();
		// The title and message are joined with ": ", the form the refusal test builds its
		// expected strings in.
		return shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage();
	}

	private DeviceInfo stored(String name) {
		// The match on name is exact, the first match is returned, and null means nothing by that
		// name is stored.
		for (DeviceInfo device : ClientFactory.getStreamClient(app).getActiveDevices()) {
			if (name.equals(device.getName())) {
				return device;
			}
		}
		return null;
	}

	@Test
	public void anFtpSourceIsCheckedSavedEditedAndDeleted() throws Exception {
		Activity form = addForm(R.id.addserver_ftp_tv);
		type(form, R.id.servers_ip_et_id, "127.0.0.1");
		type(form, R.id.servers_port_et_id, String.valueOf(ftp.getPort()));
		type(form, R.id.servers_username_et_id, "ftpuser");
		type(form, R.id.servers_password_et_id, "ftppass");
		type(form, R.id.servers_servername_et_id, "Attic FTP");
		// The stored charset and the saved "ftp.code" preference, checked below, show that the
		// chosen position is kept in both.
		chooseEncoding(form, 23);
		assertEquals(null, save(form));
		Rows.await(home, "Attic FTP");
		DeviceInfo attic = stored("Attic FTP");
		assertEquals("ISO-8859-1", attic.getCharset());
		assertEquals(23, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("ftp.code", 0));

		// Edit in the row's context menu starts the form again with the stored fields filled in,
		// as the username check shows.
		Rows.menu(home, "Attic FTP", app.getString(R.string.edit));
		form = Robolectric.buildActivity(AddServerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("ftpuser", ((EditText) form.findViewById(R.id.servers_username_et_id)).getText().toString());
		type(form, R.id.servers_servername_et_id, "Loft FTP");
		chooseEncoding(form, 7);
		assertEquals(null, save(form));
		Rows.await(home, "Loft FTP");
		assertEquals("GBK", stored("Loft FTP").getCharset());
		// The edited source keeps the id of the first save, so an edit replaces the record instead
		// of adding one.
		assertEquals(attic.getId(), stored("Loft FTP").getId());

		Rows.menu(home, "Loft FTP", app.getString(R.string.delete));
		// The delete does not take effect at once, so the test waits up to 5 s for the record to
		// go, then checks both the row and the store.
		AppStart.idleUntil(() -> stored("Loft FTP") == null, 5000);
		assertEquals(-1, Rows.find(home, "Loft FTP"));
		assertEquals(null, stored("Loft FTP"));
	}

	@Test
	public void wrongPasswordsUnreachableHostsAndAnEmptyHostAreRefused() throws Exception {
		// The expected text is built from the same resources, in the title: message shape that
		// save returns.
		String authentication = app.getString(R.string.authenticate_fail) + ": "
				+ app.getString(R.string.check_name_password);
		Activity form = addForm(R.id.addserver_ftp_tv);
		type(form, R.id.servers_ip_et_id, "127.0.0.1");
		type(form, R.id.servers_port_et_id, String.valueOf(ftp.getPort()));
		type(form, R.id.servers_username_et_id, "ftpuser");
		type(form, R.id.servers_password_et_id, "wrong");
		assertEquals(authentication, save(form));

		int closed;
		// Binding to port 0 takes a free port, and closing the socket at once leaves a port with
		// nothing listening on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		type(form, R.id.servers_port_et_id, String.valueOf(closed));
		assertEquals(app.getString(R.string.fail) + ": "
				+ app.getString(R.string.not_connect_homeserver).replace("|", "127.0.0.1"), save(form));

		form = addForm(R.id.addserver_samba_tv);
		type(form, R.id.servers_ip_et_id, "127.0.0.1");
		// No port is typed for Samba.
		type(form, R.id.servers_username_et_id, "smbuser");
		type(form, R.id.servers_password_et_id, "wrong");
		assertEquals(authentication, save(form));
		// Nothing started by this test listens on 127.0.0.2.
		type(form, R.id.servers_ip_et_id, "127.0.0.2");
		assertEquals(app.getString(R.string.fail) + ": "
				+ app.getString(R.string.not_connect_homeserver).replace("|", "127.0.0.2"), save(form));

		MenuItem save = saveItem(form);
		// A host made of only a space disables save, so blank counts as empty.
		type(form, R.id.servers_ip_et_id, " ");
		assertFalse(save.isEnabled());
		// stored looks these up by name, with the hosts as the names, and neither refused source
		// may be there.
		assertEquals(null, stored("127.0.0.1"));
		assertEquals(null, stored("127.0.0.2"));
	}
}
