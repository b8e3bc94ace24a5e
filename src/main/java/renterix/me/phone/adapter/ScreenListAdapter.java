/*
 * Shows each map as a row of its "type" and "name" strings. Row views are reused through a
 * ScreenListViewHolder stored in the view tag, so lookups happen only when a row is first
 * inflated.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.Map;

public final class ScreenListAdapter extends
		ItemListAdapter<Map<String, Object>> {

	public ScreenListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ScreenListViewHolder holder;
		// Only a freshly inflated row needs its holder built and attached as the tag.
		if (convertView == null) {
			holder = new ScreenListViewHolder(this);
			convertView = inflater.inflate(R.layout.screen_list_item, null);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.screen_item_type);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.screen_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ScreenListViewHolder) convertView.getTag();
		}
		
		holder.typeText.setText((String) items.get(position).get("type"));
		holder.nameText.setText((String) items.get(position).get("name"));
		return convertView;
	}
}
