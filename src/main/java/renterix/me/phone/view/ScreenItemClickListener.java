package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tap on a filter row (area, year, genre) opens the page of its values, with the row's name as
 * title and its current value.
 */
final class ScreenItemClickListener implements AdapterView.OnItemClickListener {

	private final Screen_listView listView;

	ScreenItemClickListener(Screen_listView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = listView.screenData.get(position);
		listView.screenListener.showMessage(position, (String) row.get("name"),
				(String) row.get("type"));
	}
}
