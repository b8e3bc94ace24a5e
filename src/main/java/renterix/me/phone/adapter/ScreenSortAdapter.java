/*
 * Renders sort options from maps holding a "name" string and an Integer "choose". The "choose"
 * value picks a descending icon, an ascending icon or no icon. Rows are recycled through a
 * ScreenSortViewHolder kept in the view tag, so both icon and text are set on every bind.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.Map;

public final class ScreenSortAdapter extends ItemListAdapter<Map<String, Object>> {

	public ScreenSortAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ScreenSortViewHolder holder;
		// The holder is created and tagged only when the row is inflated, and later binds reuse
		// it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.screen_sortlist_item, null);
			holder = new ScreenSortViewHolder(this);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.screen_type_ch);
			holder.sortItemText = (TextView) convertView
					.findViewById(R.id.screen_type_sort_item);
			convertView.setTag(holder);
		} else {
			holder = (ScreenSortViewHolder) convertView.getTag();
		}
		
		// 0 = descending, 1 = ascending, anything else = not sorted by this item
		int sort=(Integer) items.get(position).get("choose");
		// Example: choose=1 takes the next branch and shows sort_asc. choose=2 falls to INVISIBLE,
		// which hides the icon but keeps its space, so names stay aligned.
		if(sort==0){
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setImageResource(R.drawable.sort_desc);
		}
		else if(sort==1){
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setImageResource(R.drawable.sort_asc);
		}
		else
			holder.checkIcon.setVisibility(View.INVISIBLE);
		
		holder.sortItemText.setText((String) items.get(position).get("name"));
		

		return convertView;
	}
}
