package renterix.me.phone.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a value of the type list selects it and returns to the filter panel, where the value
 * shows on the row of the page it came from.
 */
final class SearchTypeItemClickListener implements AdapterView.OnItemClickListener {

	private final Screentypelist typeList;

	SearchTypeItemClickListener(Screentypelist typeList) {
		this.typeList = typeList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		typeList.listener.showRow(position);
		typeList.listener.showTab(typeList.titleType);
	}
}
