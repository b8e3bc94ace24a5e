/*
 * Finishes a RenteRixMe download after the episode lookup that DownloadClickListener starts. It
 * takes the last path segment of the browsed file as the local name, picks a free name in the
 * downloads directory for media files, and sends a MediaFile built from the looked-up state to
 * DownloadService. The image and non-image branches build the same entries; only the non-image
 * branch writes an extra log line. Any exception while building or queuing shows the no-sdcard
 * toast.
 */
package renterix.me.phone.adapter;

import android.content.Intent;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.service.DownloadService;

/**
 * Runs after the episode lookup for a "RenteRixMe" file. `value` holds the result, and null means
 * nothing was found.
 */
final class ServerFileDownloadTask extends renterix.me.lib.repository.callback.Callback<renterix.me.lib.model.TransferState> {

    final ServerFileAdapter adapter;
    final renterix.me.lib.model.TransferState file;

    ServerFileDownloadTask(ServerFileAdapter adapter, renterix.me.lib.model.TransferState file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void run() {
        // value comes from the Callback base class and is read here only; a null value skips to
        // the not-found toast at the end.
        if (this.value != null) {
            String name = this.file.getPath();
            // Backslashes are turned into slashes first, so both separator styles split the same
            // way. For example, "Movies\Show\ep1.mkv" gives "ep1.mkv".
            if (name.contains("\\")) {
                name = name.replaceAll("\\\\", "/");
            }
            if (name.contains("/")) {
                name = name.substring(name.lastIndexOf("/") + 1, name.length());
            }

            renterix.me.lib.model.MediaFile downloadEntry;
            if (renterix.me.lib.util.MediaFiles.isImageFile(name)) {
                try {
                    // The name is split at its last dot. If there is no dot, substring throws, and
                    // the catch below shows the toast.
                    if (renterix.me.lib.util.MediaFiles.isMediaFile(name)) {
                        String dir = renterix.me.lib.util.ImageCache.ensureDir("/downloads", false).getAbsolutePath();
                        String n = name.substring(0, name.lastIndexOf("."));
                        String prefix = name.substring(name.lastIndexOf("."));
                        String availableName = renterix.me.lib.util.MediaFiles.findAvailableName(dir, n, prefix);
                        renterix.me.lib.util.Logger.log("ServerFileAdapter", availableName);
                        // The download source and size come from the looked-up value. The browsed
                        // file's own path goes into the later path argument, with device id -1 and
                        // a null charset.
                        downloadEntry = new renterix.me.lib.model.MediaFile(-1,
                                availableName + prefix, this.value.getPath(),
                                0, 0, "RenteRixMe", -1,
                                this.value.getTotal(),
                                this.file.getPath(), "original", null);
                    } else {
                        downloadEntry = new renterix.me.lib.model.MediaFile(-1,
                                name, this.value.getPath(), 0, 0,
                                "RenteRixMe", -1,
                                this.value.getTotal(), this.file.getPath(),
                                "original", null);
                    }

                    Intent intent = new Intent(this.adapter.context, DownloadService.class);
                    intent.setAction("add_to_download");
                    intent.putExtra("downloading_entry",
                            downloadEntry);
                    adapter.context.startService(intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.context, R.string.no_sdcard_prompt,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    if (renterix.me.lib.util.MediaFiles.isMediaFile(name)) {
                        String dir = renterix.me.lib.util.ImageCache.ensureDir( "/downloads", false).getAbsolutePath();
                        String n = name.substring(0, name.lastIndexOf("."));
                        String prefix = name.substring(name.lastIndexOf("."));
                        String availableName = renterix.me.lib.util.MediaFiles.findAvailableName(dir, n, prefix);
                        renterix.me.lib.util.Logger.log("ServerFileAdapter", availableName);
                        downloadEntry = new renterix.me.lib.model.MediaFile(-1,
                                availableName + prefix, this.value.getPath(),
                                0, 0, "RenteRixMe", -1, this.value.getTotal(),
                                this.file.getPath(), "original", null);
                    } else {
                        downloadEntry = new renterix.me.lib.model.MediaFile(-1,
                                name, this.value.getPath(), 0, 0,
                                "RenteRixMe", -1,
                                this.value.getTotal(), this.file.getPath(),
                                "original", null);
                    }
                    Intent intent = new Intent(this.adapter.context, DownloadService.class);
                    intent.setAction("add_to_download");
                    intent.putExtra("downloading_entry",
                            downloadEntry);
                    adapter.context.startService(intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.context,
                            R.string.no_sdcard_prompt, Toast.LENGTH_SHORT)
                            .show();
                }
                renterix.me.lib.util.Logger.log("ServerFileAdapter", "vms http down");
            }
            // The return keeps the not-found toast for the null-value case only.
            return;
        }
        // The toast needs the adapter's context; if it is null, nothing is shown.
        if (this.adapter.context != null) {
            Toast.makeText(this.adapter.context, R.string.down_notfile_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
