/*
 * Reports an arrow click to the adapter's listener with the history string captured when the row
 * was bound. It does nothing if the adapter has no listener.
 */
package renterix.me.phone.adapter;

import android.view.View;

final class SearchHistoryClickListener implements View.OnClickListener {

	final SearchHistoryAdapter adapter;
	final String item;
	
	SearchHistoryClickListener(SearchHistoryAdapter searchHistoryAdapter,String item) {
		this.adapter=searchHistoryAdapter;
		this.item=item;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.listener!=null){
			adapter.listener.onArrowClick(item);
		}
		
	}

}
