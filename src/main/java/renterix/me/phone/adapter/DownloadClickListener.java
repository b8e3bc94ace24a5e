/*
 * Handles a tap on the download button that ServerFileAdapter puts on each row whose entry is not
 * finished. Both branches check first that external storage is mounted, and show the no-sdcard
 * toast if it is not. For protocols other than RenteRixMe, it builds a MediaFile whose URL comes
 * from ServerFileAdapter.buildServerPath and starts DownloadService with the add_to_download
 * action. The RenteRixMe branch instead hands a ServerFileDownloadTask to the adapter's episode
 * listener, and that task later does the queuing with the same action and extra key.
 */
package renterix.me.phone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import java.io.IOException;

import renterix.me.phone.service.DownloadService;

/**
 * Starts a download for one file row. "RenteRixMe" entries are first resolved through the episode
 * callback; all other entries are queued straight to DownloadService.
 */
final class DownloadClickListener implements android.view.View.OnClickListener {

    final ServerFileAdapter adapter;
    final renterix.me.lib.model.TransferState file;

    DownloadClickListener(ServerFileAdapter adapter, renterix.me.lib.model.TransferState file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // file.getDevice() is dereferenced without a null check, so every entry that reaches this
        // listener must carry a device.
        if ("RenteRixMe".equals(file.getDevice()
                .getProtocol())) {
            if (!renterix.me.lib.util.StorageUtil.isSdcardMounted()) {
                Toast.makeText(adapter.context, R.string.no_sdcard_prompt,
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // checkNetwork throws DisconnectException when there is no network. In that
                    // case the dialog is shown instead of starting the lookup, and the cast
                    // requires the adapter's context to be an Activity.
                    renterix.me.lib.util.NetworkUtils.checkNetwork(adapter.context);
                    // adapter.listener is set through ServerFileAdapter.setListener. The lookup is
                    // keyed by the file's path, and its result is handed to the
                    // ServerFileDownloadTask.
                    adapter.listener.onEpisodeByPath(new ServerFileDownloadTask(adapter, file),
                                file.getPath());

                } catch (renterix.me.lib.exception.DisconnectException e) {
                    renterix.me.lib.util.NetworkUtils.showNetworkDialog((Activity) adapter.context, R.string.ok);
                }
            }
        } else {
            try {
                if (renterix.me.lib.util.StorageUtil.isSdcardMounted()) {
                    long total = file.getTotal();
                    String path = file.getPath();
                    renterix.me.lib.model.DeviceInfo device = file.getDevice();
                    String descName = file.getName();
                    String protocol = device.getProtocol();
                    String charset = device.getCharset();

                    if ("upnp".equals(protocol)) {
                        MobclickAgent.onEvent(adapter.context, "Download", "Upnp");
                        // The name must match in full: characters that are not / \ < > * ? : | or
                        // ", then a dot, then more such characters. A name that fails is replaced
                        // by the last segment of the URL-decoded path. For example, name "Clip"
                        // with path "/media/My%20Clip.mp4" becomes "My Clip.mp4".
                        if (!descName.matches("[^/\\\\<>*?:|\"]+\\.[^/\\\\<>*?:|\"]+")) {
                            String decodedFullName = Uri.decode(path);
                            descName = decodedFullName.substring(decodedFullName
                                    .lastIndexOf("/") + 1, decodedFullName.length());
                        }
                    } else if ("ftp".equals(protocol)) {
                        MobclickAgent.onEvent(adapter.context, "Download", "Ftp");
                    } else if ("smb".equals(protocol)) {
                        MobclickAgent.onEvent(adapter.context, "Download", "Samba");
                    }

                    // For ftp the path gets the server URL prefixed to it; for other protocols it
                    // is unchanged. The same string is passed twice to MediaFile.
                    String url = ServerFileAdapter.buildServerPath(file);
                    renterix.me.lib.model.MediaFile downloadEntry;
                    // For media names, the part after the last dot is kept and the part before it
                    // is replaced by a free name in the downloads directory. For example,
                    // "movie.mkv" splits into "movie" and ".mkv", and the result is
                    // findAvailableName's result plus ".mkv". Apart from the name, both branches
                    // build the same entry, and a device with a null id gets -1.
                    if (renterix.me.lib.util.MediaFiles.isMediaFile(descName)) {
                        String dir = renterix.me.lib.util.ImageCache.ensureDir("/downloads", false).getAbsolutePath();
                        String name = descName.substring(0, descName.lastIndexOf("."));
                        String prefix = descName.substring(descName.lastIndexOf("."));
                        String availableName = renterix.me.lib.util.MediaFiles.findAvailableName(dir, name, prefix);
                        descName = availableName + prefix;
                        downloadEntry = new renterix.me.lib.model.MediaFile(-1, descName, url, 0, 0, protocol,
                            device.getId() == null ? -1 : device.getId().intValue(), total, url,
                            "original", charset);
                    } else {
                        downloadEntry = new renterix.me.lib.model.MediaFile(-1, descName, url, 0, 0, protocol,
                        device.getId() == null ? -1 : device.getId().intValue(), total, url,
                        "original", charset);
                    }

                    // ServerFileDownloadTask starts the service with the same action string and
                    // extra key.
                    Intent intent = new Intent(adapter.context, DownloadService.class);
                    intent.setAction("add_to_download");
                    intent.putExtra("downloading_entry", downloadEntry);
                    adapter.context.startService(intent);
                } else {
                    Toast.makeText(adapter.context, R.string.no_sdcard_prompt,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(adapter.context, R.string.no_sdcard_prompt,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
