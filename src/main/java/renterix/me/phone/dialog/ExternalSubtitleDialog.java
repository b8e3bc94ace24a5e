/*
 * Subtitle file picker that browses either the local file system or a remote FTP or SMB directory.
 * onCreate picks the mode from the scheme of currentPath and parses FTP connection details into
 * ftpConfig. It then reduces the start path to its parent directory and starts FileListTask
 * (local, mode 0) or RemoteListTask (remote, mode 1). Both tasks read this dialog's
 * package-private fields and fill its adapters. Local clicks open directories or report a file,
 * remote clicks report serverRoot plus the item path, and the up button walks local paths toward
 * the root.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.concurrent.Executors;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.adapter.SubtitleAdapter;
import renterix.me.phone.adapter.SubtitleBrowserAdapter;

public final class ExternalSubtitleDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    TextView upView;
    String serverRoot;
    String currentPath;
    String initialPath;
    SubtitleBrowserAdapter fileAdapter;
    SubtitleAdapter remoteAdapter;
    DeviceInfo ftpConfig;
    String protocol;
    private ListView listView;
    private TextView pathView;
    private OnPathSelectedListener listener;
    private String subtitleName;
    /**
     * 0 lists local files through fileAdapter; 1 lists remote items through remoteAdapter.
     */
    private int mode = 0;

    /**
     * context must be an Activity, because onCreate casts it to one.
     */
    public ExternalSubtitleDialog(Context context, String currentPath, String initialPath, OnPathSelectedListener listener, String subtitleName) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.currentPath = currentPath;
        this.initialPath = initialPath;
        this.listener = listener;
        this.subtitleName = subtitleName;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.external_subtitle_up_id:
                // Example: "/sdcard/Movies" has slashes at 0 and 7, so it becomes "/sdcard".
                // "/sdcard/Movies/" first loses its trailing slash, then becomes "/sdcard".
                // "/sdcard" has a single slash, so it becomes "/" and the up button hides.
                if (currentPath.indexOf("/") == currentPath.lastIndexOf("/")) {
                    currentPath = currentPath.substring(0, currentPath.lastIndexOf("/") + 1);
                    upView.setVisibility(View.GONE);
                } else {
                    if (currentPath.endsWith("/")) {
                        currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
                    }
                    currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
                }
                pathView.setText(currentPath);
                // Each refresh runs on a newly created single-thread executor.
                new FileListTask(this).executeOnExecutor(Executors.newSingleThreadExecutor());
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.external_subtitle);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        int screenHeight = DisplayUtils.getScreenHeight((Activity) context);
        int screenWidth = DisplayUtils.getScreenWidth((Activity) context);
        // The height is the screen height minus 50 density-independent pixels. The width is three
        // fifths of the screen, e.g. 648 on a 1080-pixel-wide screen.
        lp.height = (int) (screenHeight - DisplayUtils.getDensity((Activity) context) * 50);
        lp.width = screenWidth * 3 / 5;

        listView = (ListView) findViewById(R.id.external_subtitle_lv_id);
        listView.setOnItemClickListener(this);
        pathView = (TextView) findViewById(R.id.external_subtitle_path_id);
        upView = (TextView) findViewById(R.id.external_subtitle_up_id);
        upView.setVisibility(View.VISIBLE);
        upView.setOnClickListener(this);

        mode = 0;

        // FTP paths switch to remote mode. The up button is hidden because its handler refreshes
        // only the local list.
        if (currentPath != null && currentPath.startsWith("ftp://")) {
            protocol = "ftp";

            mode = 1;
            upView.setVisibility(View.GONE);

            // split "ftp://[user[:password]@]host[:port]" into its parts
            Uri uri = Uri.parse(currentPath);
            String urlPath = uri.getPath();
            String server = currentPath.substring(0, currentPath.indexOf(uri.getEncodedPath()));
            serverRoot = server;
            server = server.substring(6);
            String tokenString[] = server.split("@");
            String addrPortString = tokenString.length == 1 ? tokenString[0] : tokenString[1];
            String accountString = tokenString.length == 1 ? null : tokenString[0];
            String account[] = accountString == null ? null : accountString.split(":");
            String userNamePara = account == null ? null : account[0];
            // Without "@" both user and password are null. A user with no colon gets an empty
            // password.
            String passwordPara = account == null ? null : account.length > 1 ? account[1] : "";
            String addrPort[] = addrPortString.substring(0, addrPortString.endsWith("/") ? addrPortString.indexOf("/") : addrPortString.length())
                    .split(":");
            String addrPara = addrPort[0];
            // With no port after the host, port 21 is used.
            String portPara = addrPort.length > 1 ? addrPort[1] : String.valueOf(21);
            int ftpport;
            if (!TextUtils.isEmpty(portPara)) {
                ftpport = Integer.parseInt(portPara);
            } else {
                ftpport = 21;
            }
            ftpConfig = new DeviceInfo(null, addrPara, userNamePara, passwordPara, addrPara, Integer.valueOf(ftpport), null, "ftp", urlPath, subtitleName);

        }

        if (currentPath != null && currentPath.startsWith("smb://")) {
            protocol = "smb";

            mode = 1;
            upView.setVisibility(View.GONE);

            Uri uri = Uri.parse(currentPath);
            String urlPath = uri.getEncodedPath();
            serverRoot = currentPath.substring(0, currentPath.indexOf(urlPath));
        }

        // With no initialPath, an http(s) or null currentPath falls back to external storage, and
        // smb, ftp and file URLs are reduced to their path. A given initialPath replaces
        // currentPath and is reduced the same way.
        if (initialPath == null) {
            if (currentPath != null && !currentPath.startsWith("http://") && !currentPath.startsWith("https://")) {
                if (currentPath.startsWith("smb://") || currentPath.startsWith("ftp://") || currentPath.startsWith("file://")) {
                    currentPath = Uri.parse(currentPath).getPath();
                }
            } else {
                currentPath = MediaFiles.getExternalStoragePath();
            }
        } else {
            currentPath = initialPath;
            if (currentPath != null && (currentPath.startsWith("smb://") || currentPath.startsWith("ftp://") || currentPath.startsWith("file://"))) {
                currentPath = Uri.parse(currentPath).getPath();
            }
        }

        // Keeps only the parent directory: "/sdcard/Movies/a.mkv" becomes "/sdcard/Movies", while
        // "/a.mkv" or a path without any slash becomes "/". In remote mode this parent is the
        // directory RemoteListTask lists.
        int lastslash = currentPath.lastIndexOf("/");
        if (lastslash == 0 || lastslash == -1) {
            currentPath = "/";
        } else {
            currentPath = currentPath.substring(0, lastslash);
        }

        pathView.setText(currentPath);

        if (mode == 0) {
            fileAdapter = new SubtitleBrowserAdapter(context);
            listView.setAdapter(fileAdapter);
            new FileListTask(this).executeOnExecutor(Executors.newSingleThreadExecutor());
        } else if (mode == 1) {
            remoteAdapter = new SubtitleAdapter(context);
            listView.setAdapter(remoteAdapter);
            new RemoteListTask(this).executeOnExecutor(Executors.newSingleThreadExecutor());
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 1) {
            TransferState state = (TransferState) remoteAdapter.getItems().get(position);
            String path = state.getPath();
            if (!path.startsWith("/")) {
                path = "/" + path;
            }

            if (listener != null) {
                listener.onPathSelected(serverRoot, path);
            }

            dismiss();
        } else {
            File path = (File) fileAdapter.getItems().get(position);
            if (path.isDirectory()) {
                currentPath = path.getAbsolutePath();
                fileAdapter.clearItems();
                // The up button reappears for any directory below the root.
                if (!"/".equals(currentPath)) {
                    upView.setVisibility(View.VISIBLE);
                }
                pathView.setText(currentPath);
                new FileListTask(this).executeOnExecutor(Executors.newSingleThreadExecutor());
            } else {
                String subtitlePath = path.getAbsolutePath();

                if (listener != null) {
                    // Local selections pass an empty parent, so the listener gets the absolute
                    // path alone.
                    listener.onPathSelected("", subtitlePath);
                }

                dismiss();
            }
        }
    }
}
