/*
 * Builds a sort-and-filter panel from the screen_type layout, with two non-scrolling lists: sort
 * options and filter categories. Each list is backed by a list of maps that its adapter reads. The
 * setters install data, adapters and click listeners. resetFilters and setType edit those maps in
 * place and notify the adapters, and resetFilters also reports to the ViewCallback. setSortList,
 * setScreenList and setScreeenListViewListener must all have run before resetFilters.
 */
package renterix.me.phone.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;
import java.util.Map;

import renterix.me.lib.util.MediaListController;
import renterix.me.lib.view.NoScrollListView;
import renterix.me.phone.adapter.ScreenListAdapter;
import renterix.me.phone.adapter.ScreenSortAdapter;
import renterix.me.phone.browse.ViewCallback;

public class Screen_listView extends LinearLayout {

	private NoScrollListView sortList;

	private NoScrollListView screenList;

	EditText searchEdit;

	Button allMovieButton;

	ViewCallback screenListener;

	LinearLayout rootLayout;
	private TextView sortText;
	private TextView screenText;
	private LinearLayout searchLayout;
	private ScreenListAdapter screenAdapter;
	List<Map<String, Object>> sortData;
	List<Map<String, Object>> screenData;
	ScreenSortAdapter sortAdapter;
	private Activity activity;
	public Screen_listView(Activity context) {
		
		super(context, null);
		this.activity = context;
		// Inflates screen_type attached to this view, so the findViewById calls below search that
		// content.
		LayoutInflater.from(context).inflate(R.layout.screen_type, this,true);
		rootLayout = (LinearLayout) findViewById(R.id.screen_type_layout_id);
		rootLayout.setOnTouchListener(new RootTouchListener(this));
		searchLayout = (LinearLayout) findViewById(R.id.screan_type_search_layout_id);
		searchLayout.setVisibility(View.GONE);
		sortText = (TextView) findViewById(R.id.screen_type_sort);
		sortText.setOnClickListener(new ClearButtonListener(this));
		screenText = (TextView) findViewById(R.id.screen_type_screen);
		screenText.setOnClickListener(new ClearButtonListener(this));
		searchEdit = (EditText) findViewById(R.id.screen_type_search);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		allMovieButton = (Button) findViewById(R.id.screen_type_all_movie);
		allMovieButton.setOnClickListener(new ClearButtonListener(this));
		screenList = (NoScrollListView) findViewById(R.id.screen_type_screen_list);
		sortList = (NoScrollListView) findViewById(R.id.screen_type_sort_list);
	}
	/**
	 * Marks the saved sort entry as chosen. For "movie" or "tvshow", MediaListController's Bundle
	 * supplies the sort index and order, both 0 when there is no Bundle. Any other type leaves
	 * sort at -1, which falls back to entry 0 with order 0. Example: saved sort 2, order 1 sets
	 * sortData[2].choose to 1. The index must lie within sortData.
	 */
	public final void setSortList(List<Map<String, Object>> sortData,
			String type) {
		this.sortData = sortData;
		sortAdapter = new ScreenSortAdapter(activity);
		sortAdapter.setItems(this.sortData, false);
		
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(new SortItemClickListener(this));
		
		int sort = -1;
		int order = 0;
		if ("movie".equals(type)) {

			Bundle args = MediaListController.getInstance().getMovieSortArgs();
			sort = (args == null ? 0 : args.getInt("sort"));
			order = (args == null ? 0 : args.getInt("order"));

		} else if ("tvshow".equals(type)) {

			Bundle args = MediaListController.getInstance().getTvShowSortArgs();
			sort = (args == null ? 0 : args.getInt("sort"));
			order = (args == null ? 0 : args.getInt("order"));

		}
		
		this.sortData.get(sort != -1 ? sort : 0 ).put("choose", order);
	}
	
	/**
	 * Hides the soft keyboard through the search field's window token, then gives focus to the
	 * root layout so the field loses it.
	 */
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0);
		rootLayout.requestFocus();
	}
	
	/**
	 * Sets every filter label to the localized "all" string and selects only the first sort entry
	 * (choose 0, the rest -1), then notifies the callback.
	 */
	public final void resetFilters() {

		for ( int i =  0; i < screenData.size();i++ ) {
			screenData.get(i).put("type", getResources().getString(R.string.all));
		}
		screenAdapter.notifyDataSetChanged();
		for ( int i =  0; i < sortData.size();i++ ) {
			
			if ( i == 0 )
				sortData.get(i).put("choose", 0);
			else 
				sortData.get(i).put("choose", -1);
		}
		sortAdapter.notifyDataSetChanged();
		screenListener.resetFilter();
	}
	public void setScreeenListViewListener(ViewCallback listener) {
		screenListener = listener;
	}
	public void setScreenList(List<Map<String, Object>> screenData) {
		this.screenData = screenData;
		screenAdapter = new ScreenListAdapter(activity);
		screenAdapter.setItems(this.screenData, false);
		screenList.setAdapter(screenAdapter);

		screenList.setOnItemClickListener(new ScreenItemClickListener(this));

	}

	/**
	 * Replaces one filter's shown value in place; index must lie within screenData.
	 */
	public void setType(int index, String item) {
		screenData.get(index).put("type", item);
		screenAdapter.notifyDataSetChanged();

	}

}
