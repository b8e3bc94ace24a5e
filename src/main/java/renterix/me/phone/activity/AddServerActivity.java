/*
 * Sets up a ServerEditView for one protocol and routes the Save action to the form method for that
 * protocol. onCreate finds the protocol, from the stored server in edit mode and otherwise from
 * "type.extra", and puts the form in connect mode for RenteRixMe or save mode otherwise before
 * filling fields. The Save item is handed to the form after its first enabled state is set, and
 * the encoding chooser's answer comes back through onActivityResult.
 */
package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.phone.browse.ServerEditView;

/**
 * Form to add a RenteRixMe, FTP or SMB server, or to edit a stored one ("type.extra" is
 * "type.edit" and "entry.extra" holds the server). A RenteRixMe server is connected and returned
 * to the caller with result 1 or 2 and "extra.server"; FTP and SMB entries are checked and
 * stored.
 */
public class AddServerActivity extends FragmentActivity {

	private ServerEditView form;
	private String serverType;
	private DeviceInfo editedServer;
	/**
	 * The caller's "from.extra", passed on when a RenteRixMe server is connected.
	 */
	private String from;
	private final String pageName = "AddServerActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addserver_layout);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		Intent intent = getIntent();
		serverType = intent.getStringExtra("type.extra");
		from = intent.getStringExtra("from.extra");
		// The constant comes first, so a missing "type.extra" falls to the add case.
		if ("type.edit".equals(serverType)) {
			editedServer = (DeviceInfo) intent.getSerializableExtra("entry.extra");
			// The protocol replaces "type.edit", so every later check compares against the real
			// protocol.
			serverType = editedServer.getProtocol();
			getActionBar().setTitle(R.string.edit);
		} else {
			getActionBar().setTitle(R.string.add_home_server);
		}

		form = new ServerEditView(this, serverType);
		if ("RenteRixMe".equals(serverType)) {
			form.startConnect();
		} else {
			form.startSave();
			// Loads the stored servers of this type, which decide between adding and updating.
			form.forwardSaveInput(serverType);
		}
		if (editedServer != null) {
			form.fillFields(editedServer);
			form.setCodeTag("code.type.edit");
		} else if ("ftp".equals(serverType)) {
			form.loadDefaultCode();
			form.setCodeTag("code.type.add");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem saveItem = menu.add(0, R.id.server_save_id, 0, R.string.save);
		saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		String ip = ((EditText) findViewById(R.id.servers_ip_et_id)).getText().toString().trim();
		// First state only: enabled with a check icon when the address field holds text after
		// trimming, otherwise disabled with the other icon.
		saveItem.setEnabled(ip.length() > 0);
		saveItem.setIcon(ip.length() > 0 ? R.drawable.check_true : R.drawable.check_false);
		form.bindSaveItem(saveItem);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.server_save_id:
			// A stored entry with an id is updated; a new entry, or one without an id, is added.
			Integer id = editedServer == null ? null : editedServer.getId();
			// Event 0 adds a new entry, 1 updates the edited one.
			int event = id == null ? 0 : 1;
			if ("RenteRixMe".equals(serverType)) {
				// RenteRixMe ignores event and id; it connects and passes from along.
				form.forwardConnectInput(from);
			} else if ("ftp".equals(serverType)) {
				form.onSaveEvent(event, id);
			} else if ("smb".equals(serverType)) {
				// A type other than the three listed makes Save do nothing.
				form.onServerEvent(event, id);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The encoding chooser (request 0) stores a new entry's choice in "ftp.code" and returns
		// an edited entry's choice as "code.type.entry".
		if (requestCode == 0 && editedServer == null) {
			// For a new entry the returned data is ignored and the stored default is read again,
			// even after a cancel.
			form.loadDefaultCode();
		} else if (requestCode == 0 && data != null && data.getStringExtra("code.type.entry") != null) {
			form.setCodeText(data.getStringExtra("code.type.entry"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		// stopDialogs here and resumeDialogs in onResume keep the form's dialogs in step with the
		// activity being visible.
		form.stopDialogs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		form.resumeDialogs();
	}
}
