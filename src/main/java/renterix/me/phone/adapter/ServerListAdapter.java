/*
 * Lists known servers with a name, an address text, a settings button and a status icon. A server
 * shows the selected_server icon when SessionManager.primaryKeys maps the hash of its name and
 * uuid to true. In selection mode, rows at selected positions show a progress bar in place of the
 * icon. The selection-mode flag is read only in getView, so rows show a change when they are next
 * bound.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.Map;

public final class ServerListAdapter extends ItemListAdapter<renterix.me.lib.model.DeviceInfo> {

    private boolean selectionMode = false;
    public ServerSelectListener selectionListener = null;

    public ServerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ServerListViewHolder holder;

        if (view == null) {
            holder = new ServerListViewHolder();
            view = this.inflater.inflate(R.layout.add_servers_list_item, null);
            holder.container = (LinearLayout) view
                    .findViewById(R.id.add_servers_list_item_id);
            holder.iconView = (ImageView) view
                    .findViewById(R.id.add_servers_list_item_im_icon);
            holder.titleView = (TextView) view
                    .findViewById(R.id.add_servers_list_item_tv);

            holder.urlView = (TextView) view
                    .findViewById(R.id.add_servers_list_item_url_tv);

            holder.infoView = (ImageView) view
                    .findViewById(R.id.add_servers_list_item_im_info);
            holder.progressBar = (ProgressBar) view
                    .findViewById(R.id.loading_progressbar_id);

            view.setTag(holder);
        } else {
            holder = (ServerListViewHolder) view.getTag();
        }

        // bind value
        renterix.me.lib.model.DeviceInfo server = this.items.get(position);
        String uuid = server.getUuid();

        holder.titleView.setText(this.items.get(position).getName());
        String desc = "http://" + uuid + ":31080/";
        holder.urlView.setText(desc);

        // The listener keeps the row's position, which is used at click time to read the server.
        holder.infoView.setOnClickListener(new ServerSettingsClickListener(this, position));

        Map<String, Boolean> workingServers = renterix.me.lib.util.SessionManager.primaryKeys;

        // The key is HashUtil.hash of name, "-" and uuid; a name "Den" with uuid "u1" hashes
        // "Den-u1". A missing entry and a false entry are treated the same.
        Boolean working = workingServers.get(renterix.me.lib.util.HashUtil.hash(server.getName() + "-" + uuid));
        holder.progressBar.setTag(uuid);
        // An empty map and an inactive server give the same result: no icon image and a false tag.
        // The Boolean tag records whether the row is shown as active.
        if (workingServers.size() == 0) {
            holder.iconView.setImageDrawable(null);
            holder.iconView.setTag(Boolean.parseBoolean("false"));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            if (working == null || !working) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(null);
                holder.progressBar.setVisibility(View.GONE);
                holder.iconView.setTag(Boolean.parseBoolean("false"));
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.selected_server);
                holder.iconView.setTag(Boolean.parseBoolean("true"));
            }
        }
        Integer pos = Integer.valueOf(position);
        // selectedPositions comes from ItemListAdapter. A selected row swaps its icon for the
        // progress bar only in selection mode; outside it, the icon state set above stays.
        // Unselected rows always hide the bar.
        if (this.selectedPositions.contains(pos)) {
            if (selectionMode) {
                holder.iconView.setImageDrawable(null);
                holder.iconView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    public void enterSelectionMode() {
        this.selectionMode = true;
    }

    public void exitSelectionMode() {
        this.selectionMode = false;
    }
}
