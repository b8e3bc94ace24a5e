/*
 * Lists search-history strings, one per row. Each row's arrow button gets a new
 * SearchHistoryClickListener bound to that row's string. The listener forwards the click to the
 * SearchHistoryListener given to the constructor.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public class SearchHistoryAdapter extends ItemListAdapter<String> {

	public static final String TAG=SearchHistoryAdapter.class.getSimpleName();
	
	/**
	 * May be null, and clicks are then ignored by SearchHistoryClickListener.
	 */
	SearchHistoryListener listener;

	public SearchHistoryAdapter(Context context,SearchHistoryListener listener) {
		super(context);
		this.listener=listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.listitem_search_history, null);
			holder=new SearchHistoryViewHolder(this);
			holder.itemText=(TextView)convertView.findViewById(R.id.search_history_item_tv);
			holder.arrowButton=(ImageButton)convertView.findViewById(R.id.search_history_arrow_id);
			convertView.setTag(holder);
		}else{
			holder=(SearchHistoryViewHolder)convertView.getTag();
		}
		String item=items.get(position);
		holder.itemText.setText(item);
		// A new listener on every bind keeps a recycled row from reporting the string it showed
		// before.
		holder.arrowButton.setOnClickListener(new SearchHistoryClickListener(this,item));
		
		return convertView;
	}

}
