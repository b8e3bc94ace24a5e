/*
 * Caches a search row's poster, name, date and checkbox views with their owning adapter.
 */
package renterix.me.phone.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {

	final SearchResultAdapter owner;

	TextView nameText;
	TextView runtimeText;
	CheckBox checkBox;
	ImageView posterView;
	
	SearchViewHolder(SearchResultAdapter owner){
		this.owner=owner;
	}
}
