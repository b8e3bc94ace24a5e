package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the chosen sort row flips its order (0 descending, 1 ascending); a tap on another row
 * chooses it descending. The listener gets the row and its order.
 */
final class SortItemClickListener implements AdapterView.OnItemClickListener {

	private final Screen_listView listView;

	SortItemClickListener(Screen_listView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int order = (Integer) listView.sortData.get(position).get("choose") == 0 ? 1 : 0;
		for (int i = 0; i < listView.sortData.size(); i++) {
			listView.sortData.get(i).put("choose", i == position ? order : -1);
		}
		listView.sortAdapter.notifyDataSetChanged();
		listView.screenListener.showPosition(position, order);
	}
}
