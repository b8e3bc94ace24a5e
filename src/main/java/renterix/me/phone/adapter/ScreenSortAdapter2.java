/*
 * Lists sort options held as maps, showing each map's "name" value and a check image when its
 * "choose" value is exactly "YES". The check view and text view are cached in a ScreenSortHolder
 * on each row.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.Map;

public final class ScreenSortAdapter2 extends ItemListAdapter<Map<String, Object>>{

	public ScreenSortAdapter2(Context context) {
		super(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ScreenSortHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.screen_sortlist_item, null);
			holder = new ScreenSortHolder(this);
			holder.checkView = (ImageView)convertView.findViewById(R.id.screen_type_ch);
			holder.sortItemView = (TextView)convertView.findViewById(R.id.screen_type_sort_item);
			convertView.setTag(holder);
		}else{
			holder = (ScreenSortHolder)convertView.getTag();
		}
		// The value is cast to String, so any other type under "choose" throws ClassCastException;
		// a missing key gives null and hides the check.
		String choose = (String)items.get(position).get("choose");
		if("YES".equals(choose)){
			holder.checkView.setVisibility(View.VISIBLE);
			holder.checkView.setImageResource(R.drawable.screen_yes);
		}else{
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		holder.sortItemView.setText((String)items.get(position).get("name"));
		return convertView;
	}

}
