/*
 * Shows the entries of a remote server directory, one row per TransferState. Entries where
 * isFinished() is true are drawn as folders, or as the back row when first in the list and named
 * like the cdup string. Other entries get an icon chosen by file type, a size text and a download
 * button handled by DownloadClickListener. The button is disabled when buildServerPath's URL is
 * already among the task client's keys. DownloadClickListener uses buildServerPath too, so the URL
 * it queues and the URL checked here match.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.HashSet;

public final class ServerFileAdapter extends
        ItemListAdapter<renterix.me.lib.model.TransferState> {

    private SharedPreferences preferences;

    /**
     * For ftp, the device's location, model, uuid and port go into FtpClientHelper.buildUrl as the
     * ip, username, password and port arguments, and the entry path is appended to the result.
     * Every other protocol returns the path unchanged.
     */
    static String buildServerPath(renterix.me.lib.model.TransferState entry) {
        String path = entry.getPath();
        renterix.me.lib.model.DeviceInfo device = entry.getDevice();
        String protocol = device.getProtocol();

        if ("ftp".equals(protocol)) {
            String ip = device.getLocation();
            String username = device.getModel();
            String password = device.getUuid();
            Integer port = device.getPort();

            // full path
            String baseUrl = renterix.me.lib.ftp.FtpClientHelper.getInstance()
                    .buildUrl(ip, username, password, port);
            path = baseUrl + path;
        }

        return path;
    }

    /**
     * Package-private so DownloadClickListener can read it for RenteRixMe files. It stays null
     * until setListener is called.
     */
    renterix.me.lib.repository.callback.EpisodeCallback listener;

    public ServerFileAdapter(Context context) {
        super(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setListener(renterix.me.lib.repository.callback.EpisodeCallback listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ServerFileViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.server_file_item, null);
            holder = new ServerFileViewHolder(this);

            holder.nameView = (TextView) view
                    .findViewById(R.id.server_file_name_tv);
            holder.sizeView = (TextView) view
                    .findViewById(R.id.server_file_size_tv);
            holder.iconView = (ImageView) view
                    .findViewById(R.id.server_file_item_icon);
            holder.actionView = (ImageView) view
                    .findViewById(R.id.server_file_item_im);

            view.setTag(holder);
        } else {
            holder = (ServerFileViewHolder) view.getTag();
        }

        renterix.me.lib.model.TransferState entry = this.items.get(position);
        // bind value
        String name = entry.getName();
        holder.nameView.setText(name);

        String up = context.getString(R.string.cdup);
        holder.sizeView.setGravity(Gravity.RIGHT);
        // The size is formatted for every entry, but finished entries hide the size view just
        // below.
        String formattedSize = renterix.me.lib.util.MediaFiles.formatSize(entry
                .getTotal());
        renterix.me.lib.util.Logger.log("ServerFileAdapter", "size" + formattedSize);
        holder.sizeView.setText(String.valueOf(formattedSize));
        if (entry.isFinished()) {
            // The back icon needs both conditions: position 0 and a name equal to the cdup string.
            // An entry with that name further down the list gets the folder icon.
            if ((0 == position) && up.equals(name)) {
                holder.iconView.setImageResource(R.drawable.file_back_selector);
            } else {
                holder.iconView.setImageResource(R.drawable.file_folder_selector);
            }

            holder.sizeView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.GONE);
        } else {
            String extension = renterix.me.lib.util.MediaFiles
                    .getFileExtension(entry.getPath());
            // The image check runs first, so a name that is both an image and a media file gets
            // the picture icon. After that, the path extension is compared against a fixed list of
            // disc formats.
            if (name != null && renterix.me.lib.util.MediaFiles.isImageFile(name)) {
                holder.iconView
                        .setImageResource(R.drawable.file_picture_selector);
            } else if ((name != null && renterix.me.lib.util.MediaFiles
                            .isMediaFile(name))
                    || "iso".equals(extension)
                    || "bdmv".equals(extension)
                    || "ifo".equals(extension)
                    || "bdav".equals(extension)
                    || "dvdvr".equals(extension)
                    || "bdm".equals(extension)) {
                holder.iconView.setImageResource(R.drawable.file_movie_selector);
            } else {
                // Clearing the drawable stops a reused row from keeping the previous entry's icon.
                holder.iconView.setImageDrawable(null);
            }
            // The task keys are fetched on every bind. A null set counts as "not queued".
            HashSet<String> pathList = renterix.me.lib.client.ClientFactory.getTaskClient(context).getTaskKeys();
            holder.actionView.setVisibility(View.VISIBLE);

            String url = buildServerPath(entry);
            if (pathList != null && pathList.contains(url)) {
                // A queued file gets a disabled button with a different image, so it cannot be
                // queued again from this row.
                holder.actionView.setEnabled(false);
                holder.actionView.setImageResource(R.drawable.btn_download_enable);
            }
            else {
                holder.actionView.setEnabled(true);
                holder.actionView.setImageResource(R.drawable.file_download_selector);
            }

            String protoStr = entry.getDevice().getProtocol();
            // Only upnp entries hide the size, even though it was formatted above.
            if ("upnp".equals(protoStr)) {
                holder.sizeView.setVisibility(View.GONE);
            } else {
                holder.sizeView.setVisibility(View.VISIBLE);
            }

            // A new listener is made on each bind, so a reused row's button acts on the entry now
            // shown.
            holder.actionView.setOnClickListener(new DownloadClickListener(this, entry));
        }

        return view;
    }
}
