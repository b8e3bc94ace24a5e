/*
 * Binds each DeviceInfo to a backup-server row that shows the server name, a check icon and a
 * background. Two independent selection sources decide the look. The shared
 * SessionManager.secondaryKeys map, keyed by a hash of "name-uuid", sets the check icon. The
 * adapter's own selectedPositions sets the background. Rows are recycled through a
 * ListItemViewHolder kept in the view tag, so every branch resets the icon image, tag and
 * visibility. The icon's tag stores a Boolean copy of the check state it shows.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.Map;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.SessionManager;

public final class BackupServerAdapter extends ItemListAdapter<DeviceInfo> {
	
	
	public BackupServerAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ListItemViewHolder holder;
		// New rows are inflated once and their views are cached in the holder; recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			holder = new ListItemViewHolder();
			convertView = inflater.inflate(R.layout.backup_server_item, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.backup_item_ll);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.backup_item_selected_iv);
			holder.textView = (TextView) convertView
					.findViewById(R.id.backup_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}
		DeviceInfo item = items.get(position);

		holder.textView.setText(items.get(position).getName());
	
		// selection state is keyed by the hashed "name-uuid" of the server
		Map<String,Boolean> selectedServerList = SessionManager.secondaryKeys;
		Boolean checked = selectedServerList.get(HashUtil.hash(item.getName()+"-"+item.getUuid()));
		
		// An empty map means no server is checked at all, so the icon is cleared but kept VISIBLE.
		if(selectedServerList.size()==0){
			holder.iconView.setImageDrawable(null);
			holder.iconView.setTag(Boolean.parseBoolean("false"));
			holder.iconView.setVisibility(View.VISIBLE);
		}else{
			// checked is null when the hash is absent from the map, and the null test keeps
			// unboxing from failing.
			if(checked!=null && checked){
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.selected_server);
				holder.iconView.setTag(Boolean.parseBoolean("true"));
			}else{
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageDrawable(null);
				holder.iconView.setTag(Boolean.parseBoolean("false"));
			}
		}
		
		// With an empty map, a selected row also drops the icon with GONE, so the empty icon takes
		// no space.
		if (selectedPositions.contains(position)) {
			holder.container
					.setBackgroundResource(R.drawable.c_2d2d2d);
			if(selectedServerList.size()==0){
				holder.iconView.setImageDrawable(null);
				holder.iconView.setVisibility(View.GONE);
			}
		} else {
			// The default selector must be restored because a recycled row may still carry the
			// selected background.
			holder.container
					.setBackgroundResource(R.drawable.listview_item_selector);
		}

		return convertView;
	}
}
