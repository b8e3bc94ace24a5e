/*
 * Drives the form for adding or editing an SMB or FTP server. Each connect method builds a
 * DeviceInfo from the form, hides the keyboard and shows a cancellable connecting dialog. It then
 * attaches this editor as repository listener, sets busy and asks the connection repository to
 * check the server. The check's callback saves, adds or updates the server through
 * serverRepository, using the servers list that queryServers fills, and finishes the activity.
 * Errors come back through onError2 as alerts, and dismissing the dialog while busy replaces the
 * connection loader.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.AuthException;
import renterix.me.lib.loader.ContactManagerThread;
import renterix.me.lib.loader.InfoManagerThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ContactCallback;
import renterix.me.lib.repository.callback.PlayCallback;
import renterix.me.lib.util.IpValidator;
import renterix.me.lib.util.MediaFiles;

public class ServerEditor extends ServerFormController implements DialogInterface.OnDismissListener {

	public static final String TAG = ServerEditor.class.getSimpleName();

	/**
	 * Stores and looks up saved servers; the connect callbacks call into it directly.
	 */
	ContactCallback serverRepository;
	/**
	 * Starts empty and is replaced by ServerListCallback after queryServers. The default-connect
	 * callbacks search it to choose between updating and adding, so an empty or null list always
	 * leads to adding.
	 */
	List<DeviceInfo> servers;
	/**
	 * True from the start of a connection check until its callback runs; onDismiss uses it to tell
	 * a cancel from a normal close.
	 */
	boolean busy;
	InputMethodManager inputMethodManager;

    private LinearLayout noWifiLayout;

	/**
	 * Runs the connection checks; onDismiss replaces it with a new loader after a cancel.
	 */
	private PlayCallback connectionRepository;

	public static void resetStatics() {
	}

	public static void clearStatics() {
	}

    public ServerEditor(Activity activity, Handler handler) {
        super(activity, handler);
		servers = new ArrayList<DeviceInfo>();
		busy = false;
        serverRepository = ContactManagerThread.getContactLoader(activity, this);
        connectionRepository = InfoManagerThread.getInfoLoader(activity, this);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * retryButton is handed to RetryClickListener: 0 refocuses the password field, 1 only closes.
	 * The alert cannot be cancelled with back or an outside tap.
	 */
	private void showAlert(String title, String message, int retryButton) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setCancelable(false).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, new RetryClickListener(this, retryButton));
		builder.create();
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if(!activity.isFinishing()) {
            builder.show();
        }
	}

	/**
	 * Maps a charset label to its code by position in two parallel arrays: a label equal to
	 * CHARSET_DISPLAY_NAMES[2] yields getCharsetNames()[2]. The first match wins, and a null or
	 * unmatched label returns null.
	 */
	private static String mapCharset(String found) {
		String charset = null;
		String[] names = MediaFiles.CHARSET_DISPLAY_NAMES;
		for (int ii=0; ii < names.length; ii++) {
			if (found != null && found.equals(names[ii])) {
				String[] codes = MediaFiles.getCharsetNames();
				charset = codes[ii];
				break;
			}
		}
		return charset;
	}
	
	/**
	 * Looks up servers matching the input; ServerListCallback stores the result in servers.
	 */
	public final void queryServers(String input) {
		serverRepository.onDevicesByName(new ServerListCallback(this), input);
	}

	public final void loadServers(Callback<List<DeviceInfo>> callback) {
		serverRepository.setListener(callback);
	}
			
	/**
	 * Passes the server to onDeviceStatus with a plain Callback, so nothing in this class acts on
	 * the reply.
	 */
	public final void saveServer(DeviceInfo server) {
		serverRepository.onDeviceStatus(new Callback<Boolean>(), server);
	}

	/**
	 * SMB edit path: the given id marks the existing record, and SmbVerifyCallback saves the
	 * server when the check succeeds. Unlike the FTP methods, no address or port check runs first.
	 */
	public final void connectSmb(Integer nnid) {
		final DeviceInfo server = buildServer("smb");
		server.setId(nnid);
		inputMethodManager.hideSoftInputFromWindow(ipEdit.getWindowToken(), 0);
		final Dialog d = showConnectingDialog();
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(false);
		d.setOnDismissListener(this);
		attachListeners();
		// Set just before the check starts, so from here on a dismissal of the dialog counts as a
		// cancel in onDismiss.
		busy = true;
		connectionRepository.onDeviceCheck(new SmbVerifyCallback(this, server), server);
    }
			
	public final void connectFtp(Integer nnid) {
		final DeviceInfo server = buildServer("ftp");
		server.setId(nnid);
		inputMethodManager.hideSoftInputFromWindow(ipEdit.getWindowToken(), 0);
		final String ip = server.getUuid();
		final int port = server.getPort();
		// check ip address and port
		if (IpValidator.isValidIp(ip) && port > 0 && port <= 65535) {
			// The charset label shown in statusText is mapped to its code; an unlisted label
			// leaves the charset null.
			final String charset = statusText.getText().toString();
			if (charset == null) {
				server.setCharset("UTF-8");
			} else {
				server.setCharset(mapCharset(charset.trim()));
			}
			
		    final Dialog d = showConnectingDialog();
	        d.setCancelable(true);
	        d.setCanceledOnTouchOutside(false);
	        d.setOnDismissListener(this);
			attachListeners();
			busy = true;
			// FTP edit path: FtpVerifyCallback saves the checked server under the given id.
			connectionRepository.onDeviceCheck(new FtpVerifyCallback(this, server), server);
		} else {
		    // Reached for an invalid address or a port outside 1..65535, such as 0 or 70000. Every
		    // "|" in the message becomes address:port, and retry index 1 makes OK only close the
		    // alert.
		    String msg_detail1 = activity.getString(R.string.not_connect_homeserver);
            msg_detail1 = msg_detail1.replace("|", ip+":"+server.getPort());
            showAlert(activity.getString(R.string.fail), msg_detail1, 1);
		}
    }

	@Override
	public final void onError2(Exception e) {
		// Authentication failures get the name and password alert, whose OK refocuses the password
		// field; any other error reports the text typed in ipEdit, without a port.
		if (e instanceof AuthException) {
            showAlert(activity.getString(R.string.authenticate_fail), activity.getString(R.string.check_name_password), 0);
		} else {
            String ip = ipEdit.getText().toString();
            String msg_detail2 = activity.getString(R.string.not_connect_homeserver);
            msg_detail2 = msg_detail2.replace("|", ip);
            showAlert(activity.getString(R.string.fail), msg_detail2, 1);
		}
	}

	/**
	 * SMB add-or-update path: no id is set, and SmbConnectCallback decides whether to update a
	 * matching entry in servers or add a new one.
	 */
	public final void connectSmbDefault() {
		final DeviceInfo server = buildServer("smb");
		inputMethodManager.hideSoftInputFromWindow(ipEdit.getWindowToken(), 0);
		final Dialog d = showConnectingDialog();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        d.setOnDismissListener(this);
		attachListeners();
		busy = true;
		connectionRepository.onDeviceCheck(new SmbConnectCallback(this, server), server);
	}
	
	/**
	 * Same address, port and charset handling as connectFtp, but without an id; FtpConnectCallback
	 * then chooses between update and add.
	 */
	public final void connectFtpDefault() {
		final DeviceInfo server = buildServer("ftp");
		inputMethodManager.hideSoftInputFromWindow(ipEdit.getWindowToken(), 0);
		final String ip = server.getUuid();
		final int port = server.getPort();
		// check ip address and port
		if (IpValidator.isValidIp(ip) && port > 0 && port <= 65535) {
			final String charset = statusText.getText().toString();
			if (charset == null) {
				server.setCharset("UTF-8");
			} else {
				server.setCharset(mapCharset(charset.trim()));
			}
			
		    final Dialog d = showConnectingDialog();
	        d.setCancelable(true);
	        d.setCanceledOnTouchOutside(false);
	        d.setOnDismissListener(this);
			attachListeners();
			busy = true;
			connectionRepository.onDeviceCheck(new FtpConnectCallback(this, server), server);
		} else {
			String msg_detail1 = activity.getString(R.string.not_connect_homeserver);
			msg_detail1 = msg_detail1.replace("|", ip+":"+server.getPort());
			showAlert(activity.getString(R.string.fail), msg_detail1, 1);
		}
	}

	public final BaseCallback getServerRepository() {
		return serverRepository;
	}

    /**
     * Must be called before showNoWifi or hideNoWifi, which use the layout it looks up.
     */
    public final void initNoWifiView() {
        noWifiLayout = (LinearLayout)activity.findViewById(R.id.no_wifi_ll);
        noWifiLayout.setOnClickListener(new NoWifiClickListener(this));
    }

    /**
     * Removes this editor as listener from both repositories; each connect method calls
     * attachListeners again before its check.
     */
    public final void detachListeners() {
        if(serverRepository != null) {
            serverRepository.setListener((LoadCallback) null);
        }
        if(connectionRepository != null) {
            connectionRepository.setListener((LoadCallback) null);
        }
    }

    public final void attachListeners() {
        if(serverRepository != null) {
            serverRepository.setListener(this);
        }
        if(connectionRepository != null) {
            connectionRepository.setListener(this);
        }
    }

    public final void showNoWifi() {
        noWifiLayout.setVisibility(View.VISIBLE);
    }

    public final void hideNoWifi() {
        noWifiLayout.setVisibility(View.GONE);
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Acts only when the dialog closes while a check is outstanding. It clears busy, detaches
		// the listener, quits the info loader thread and obtains a new loader for the next
		// attempt. The shown callbacks clear busy before dismissing, so their normal close skips
		// this.
		if(busy) {
			busy = false;
			if(connectionRepository != null) {
                connectionRepository.setListener((LoadCallback) null);
                InfoManagerThread.quit();
                connectionRepository = null;
			}
            connectionRepository = InfoManagerThread.getInfoLoader(activity, this);
		}
	}
}
