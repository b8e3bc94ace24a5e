/*
 * Shows a titled list of choices from the screen_type_search layout, with the back button and item
 * clicks handled by listener classes that receive this view. setListItem feeds the maps to the
 * adapter, and setTitle sets the heading and records the category type.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;
import java.util.Map;

import renterix.me.phone.adapter.ScreenSortAdapter2;
import renterix.me.phone.browse.ViewCallback;

public class Screentypelist extends LinearLayout {
	private TextView titleText;
	private ImageView backButton;

	ViewCallback listener;
	ScreenSortAdapter2 typeAdapter;
	List<Map<String, Object>> listItems;
	/**
	 * The type given to setTitle, kept package-visible alongside listener and listItems.
	 */
	int titleType;

	private ListView typeList;

	public Screentypelist(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.screen_type_search, this,true);

		titleText = (TextView) findViewById(R.id.screen_type_searchtype);
		titleText.setText(null);
		backButton = (ImageView) findViewById(R.id.screen_type_search_back);
		backButton.setOnClickListener(new ScreenTypeClickListener(this));
		listItems = null;
		typeList = (ListView) findViewById(R.id.screen_type_searchtypelist);
		typeAdapter = new ScreenSortAdapter2(context);
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(new SearchTypeItemClickListener(this));
	}

	public void setScreeenListViewListener(ViewCallback listener) {
		this.listener = listener;
	}

	public void setListItem(List<Map<String, Object>> listItems) {
		this.listItems = listItems;
		typeAdapter.setItems(this.listItems, true);
	}

	
	public void setTitle(int type, String title, String selected) {
		titleText.setText(title);

		titleType = type;
	}
}
