/*
 * Click handler for Screen_listView that hides the soft keyboard on every click; only for the
 * all-movies button does it also reset the filters, save through the screen listener and empty the
 * search box.
 */
package renterix.me.phone.view;

import android.view.View;

final class ClearButtonListener implements View.OnClickListener {

	private final Screen_listView listView;

	ClearButtonListener(Screen_listView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(final View view) {
		listView.hideKeyboard();
		// Compared by identity, so any other view sharing this listener only gets the keyboard
		// hidden.
		if (view == listView.allMovieButton) {
			listView.resetFilters();
			listView.screenListener.save();
			listView.searchEdit.getText().clear();
		}
	}
	
	

}
