/*
 * Caches a history row's text and arrow button views with their owning adapter.
 */
package renterix.me.phone.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

final class SearchHistoryViewHolder {

	TextView itemText;
	ImageButton arrowButton;
	final SearchHistoryAdapter owner;
	
	SearchHistoryViewHolder(SearchHistoryAdapter owner){
		this.owner=owner;
	}
}
