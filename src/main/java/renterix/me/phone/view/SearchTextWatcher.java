/*
 * Provides live search for Screen_listView: on every text change the whole current text goes to
 * the screen listener's showTitle, and the listener is then asked to refresh, so results follow
 * each keystroke. The before and after callbacks do nothing.
 */
package renterix.me.phone.view;

import android.text.Editable;
import android.text.TextWatcher;

import renterix.me.lib.util.Logger;

final class SearchTextWatcher implements TextWatcher {

	private final Screen_listView listView;

	
	SearchTextWatcher(Screen_listView listView) {
		this.listView = listView;
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s != null) {
			Logger.debug("Screen_listView", "onTextChanged" + s);
			listView.screenListener.showTitle(s.toString());
			listView.screenListener.refresh();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
