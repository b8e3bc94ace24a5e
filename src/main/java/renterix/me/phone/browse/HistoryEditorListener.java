/*
 * Starts a history-page search when the keyboard's search action fires, storing the typed text as
 * the fragment's keyword and hiding the empty view first.
 */
package renterix.me.phone.browse;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class HistoryEditorListener implements TextView.OnEditorActionListener {

	final HistorySearchFragment parent;

	HistoryEditorListener(HistorySearchFragment parent) {
		this.parent = parent;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Other editor actions leave handled false, so the text view processes them as usual.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			parent.keyword = v.getText().toString();
			parent.emptyView.setVisibility(View.GONE);
			parent.search(parent.keyword);
			handled = true;
		}
		return handled;
	}

}
