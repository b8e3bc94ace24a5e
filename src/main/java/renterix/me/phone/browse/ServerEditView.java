/*
 * Owns the add/edit server form. The constructor looks up every field, pre-fills the IP with the
 * local subnet prefix when on Wi-Fi and shows or hides rows for RenteRixMe, ftp or smb.
 * startConnect and startSave each create a controller bound to the same views, and the forward,
 * event, stop and resume methods route calls to whichever controller exists. fillFields loads a
 * stored DeviceInfo back into the fields and maps its charset to a display name. saveItem and
 * codeText are package-private because SaveButtonWatcher and CodeChooseClickListener use them.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;

/**
 * Binds the add/edit server form and forwards its input to the connect and save controllers.
 */
public final class ServerEditView implements View.OnFocusChangeListener {
    private final String defaultPort;
    /**
     * Set by bindSaveItem and enabled or disabled by SaveButtonWatcher.
     */
    MenuItem saveItem;
    final Activity activity;
    private final String serverType;
    private EditText ipEdit;
    private LinearLayout authorLayout;
    private TextView authorText;
    private EditText portEdit;
    private EditText domainEdit;
    private EditText pathEdit;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText nameEdit;
    private RelativeLayout pathLayout;
    private RelativeLayout domainLayout;
    private RelativeLayout portLayout;
    private RelativeLayout codeLayout;
    private TextView networkPrompt;
    /**
     * Shows the encoding name; its tag holds the code that CodeChooseClickListener sends.
     */
    TextView codeText;
    private ServerEditor saveDialog;
    private ServerConnectDialog connectDialog;
    private TextView ipLabel;

    public ServerEditView(Activity activity, String serverType) {
        defaultPort = "21";
        this.activity = activity;
        this.serverType = serverType;
        ipEdit = (EditText) this.activity.findViewById(R.id.servers_ip_et_id);
        ipEdit.setOnFocusChangeListener(this);
        String ipAddress = NetworkUtils.getLocalIpAddress(this.activity);
        if (!(TextUtils.isEmpty(ipAddress) || !NetworkUtils.isWifiConnected(this.activity))) {
            int lastDotIndex = ipAddress.lastIndexOf(".");
            if (lastDotIndex != -1) {
                ipEdit.setText(ipAddress.substring(0, lastDotIndex + 1));
            }
        }
        authorLayout = (LinearLayout) this.activity.findViewById(R.id.server_author_ll);
        authorText = (TextView) this.activity.findViewById(R.id.server_author_tv);
        portEdit = (EditText) this.activity.findViewById(R.id.servers_port_et_id);
        portEdit.setOnFocusChangeListener(this);
        domainEdit = (EditText) this.activity.findViewById(R.id.servers_domain_et_id);
        domainEdit.setOnFocusChangeListener(this);
        pathEdit = (EditText) this.activity.findViewById(R.id.servers_path_et_id);
        pathEdit.setOnFocusChangeListener(this);
        usernameEdit = (EditText) this.activity.findViewById(R.id.servers_username_et_id);
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit = (EditText) this.activity.findViewById(R.id.servers_password_et_id);
        passwordEdit.setOnFocusChangeListener(this);
        nameEdit = (EditText) this.activity.findViewById(R.id.servers_servername_et_id);
        nameEdit.setOnFocusChangeListener(this);
        pathLayout = (RelativeLayout) this.activity.findViewById(R.id.servers_path_rl_id);
        domainLayout = (RelativeLayout) this.activity.findViewById(R.id.servers_domain_rl_id);
        portLayout = (RelativeLayout) this.activity.findViewById(R.id.servers_port_rl_id);
        codeLayout = (RelativeLayout) this.activity.findViewById(R.id.server_code_choose);
        // The path row is hidden for every server type.
        pathLayout.setVisibility(View.GONE);
        networkPrompt = (TextView) this.activity.findViewById(R.id.pc_network_prompt_id);
        codeText = (TextView) this.activity.findViewById(R.id.ftp_codechoosetxt);
        ipLabel = (TextView) this.activity.findViewById(R.id.server_ip_tv_id);
        // RenteRixMe hides the encoding, domain and author rows and shows the network prompt. ftp
        // presets port 21 and path "/" and shows the encoding row. smb hides the port row and
        // stores -1. Any other type keeps the layout defaults.
        if ("RenteRixMe".equals(serverType)) {
            codeLayout.setVisibility(View.GONE);
            domainLayout.setVisibility(View.GONE);
            networkPrompt.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            authorLayout.setVisibility(View.GONE);
            authorText.setVisibility(View.GONE);
        } else if ("ftp".equals(serverType)) {
            domainLayout.setVisibility(View.GONE);
            portEdit.setText("21");
            pathEdit.setText("/");
            networkPrompt.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        } else if ("smb".equals(serverType)) {
            portLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            pathEdit.setText("/");
            portEdit.setText("-1");
            networkPrompt.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
        }
        // The click listener is attached whether or not the encoding row is visible.
        codeLayout.setOnClickListener(new CodeChooseClickListener(this));
    }

    /**
     * Each call builds a new ServerConnectDialog, which reloads the stored devices and the primary
     * server.
     */
    public final void startConnect() {
        connectDialog = new ServerConnectDialog(activity, new Handler());
        connectDialog.bindViews(ipEdit, portEdit, domainEdit, pathEdit, usernameEdit, passwordEdit,nameEdit,codeText);
    }

    /**
     * Event 0 connects with the default and event 1 with the given id. Other events, or no save
     * controller, are ignored.
     */
    public final void onServerEvent(int event, Integer eventId) {
        if (saveDialog != null && event == 0) {
            saveDialog.connectSmbDefault();
        } else if (saveDialog != null && event == 1) {
            saveDialog.connectSmb(eventId);
        }
    }

    /**
     * The watcher is added here, not in the constructor, because it needs the menu item. Calling
     * this twice adds a second watcher.
     */
    public final void bindSaveItem(MenuItem menuItem) {
        saveItem = menuItem;
        ipEdit.addTextChangedListener(new SaveButtonWatcher(this));
    }

    /**
     * startSave must have run first, since saveDialog is used without a null check.
     */
    public final void forwardSaveInput(String server) {
        saveDialog.queryServers(server);
    }

    /**
     * Applies the same row visibility as the constructor, except that ftp shows the stored port. A
     * null or -1 port falls back to "21", while 2121 shows "2121".
     */
    public final void fillFields(DeviceInfo deviceInfo) {
        int i = 0;
        String protocol = deviceInfo.getProtocol();
        if ("RenteRixMe".equals(protocol)) {
            codeLayout.setVisibility(View.GONE);
            domainLayout.setVisibility(View.GONE);
            networkPrompt.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            authorLayout.setVisibility(View.GONE);
            authorText.setVisibility(View.GONE);
        } else if ("ftp".equals(protocol)) {
            domainLayout.setVisibility(View.GONE);
            EditText editText = portEdit;
            String SUBNET_VIDONME = "21";
            SUBNET_VIDONME = (deviceInfo.getPort() == null || deviceInfo.getPort().intValue() == -1) ? SUBNET_VIDONME : String.valueOf(deviceInfo.getPort());
            editText.setText(SUBNET_VIDONME);
            pathEdit.setText("/");
            networkPrompt.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        } else if ("smb".equals(protocol)) {
            portLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            pathEdit.setText("/");
            portEdit.setText("-1");
            networkPrompt.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
        }
        // Field mapping used throughout: uuid to IP, vendor to domain, location to username, model
        // to password.
        ipEdit.setText(deviceInfo.getUuid());
        domainEdit.setText(deviceInfo.getVendor());
        String charset = deviceInfo.getCharset();
        TextView textView = this.codeText;
        // A blank charset is treated as UTF-8. The loop finds its index in CHARSET_NAMES and shows
        // the encoding name at that same index. With no match, str stays null and the field shows
        // empty.
        String UTF8 = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        String str = null;
        String[] CHARSET_NAMES = MediaFiles.CHARSET_NAMES;
        while (true) {
            int i3 = i;
            if (i3 >= CHARSET_NAMES.length) {
                break;
            }
            String charset2 = CHARSET_NAMES[i3];
            if (UTF8 != null && UTF8.equals(charset2)) {
                str = MediaFiles.getEncodingNames()[i3];
                break;
            }
            i = i3 + 1;
        }
        textView.setText(str);
        usernameEdit.setText(deviceInfo.getLocation());
        passwordEdit.setText(deviceInfo.getModel());
        nameEdit.setText(deviceInfo.getName());
    }

    /**
     * Like startConnect, this replaces any earlier controller with a new one bound to the same
     * views.
     */
    public final void startSave() {
        saveDialog = new ServerEditor(activity, new Handler());
        saveDialog.bindViews(ipEdit, portEdit, domainEdit, pathEdit, usernameEdit, passwordEdit, nameEdit,
                codeText);
    }

    /**
     * Event 0 uses the default FTP connection and event 1 the given code; anything else is
     * ignored.
     */
    public final void onSaveEvent(int event, Integer code) {
        if (saveDialog != null && event == 0) {
            saveDialog.connectFtpDefault();
        } else if (saveDialog != null && event == 1) {
            saveDialog.connectFtp(code);
        }
    }

    public final void forwardConnectInput(String name) {
        if (connectDialog != null) {
            connectDialog.connect(name);
        }
    }

    /**
     * Detaches the listeners of whichever controllers exist; resumeDialogs reattaches them.
     */
    public final void stopDialogs() {
        if (connectDialog != null) {
            connectDialog.unregisterListener();
        }
        if (saveDialog != null) {
            saveDialog.detachListeners();
        }
    }

    public final void setCodeTag(String tag) {
        if (codeText != null) {
            codeText.setTag(tag);
        }
    }

    public final void resumeDialogs() {
        if (connectDialog != null) {
            connectDialog.registerListener();
        }
        if (saveDialog != null) {
            saveDialog.attachListeners();
        }
    }

    public final void setCodeText(String codeName) {
        codeText.setText(codeName);
    }

    /**
     * ftp.code in the default preferences is an index into getEncodingNames, and it defaults to 0.
     */
    public final void loadDefaultCode() {
        int defaultCode = PreferenceManager.getDefaultSharedPreferences(activity).getInt("ftp.code", 0);
        codeText.setText(MediaFiles.getEncodingNames()[defaultCode]);
    }

    /**
     * Shared by every edit field. On gaining focus, the left padding is set 2 px past the IP
     * label's right edge and the cursor moves to the end of the text. Losing focus changes
     * nothing.
     */
    @Override
    public final void onFocusChange(View view, boolean focusGained) {
        EditText editText = (EditText) view;
        if (focusGained) {
            editText.setPadding(ipLabel.getRight() + 2, 0, 7, 0);
            editText.setSelection(editText.getText().length());
        }
    }
}
