package renterix.me.phone.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the filter panel outside the search box hides the keyboard; the touch goes on.
 */
final class RootTouchListener implements View.OnTouchListener {

	private final Screen_listView listView;

	RootTouchListener(Screen_listView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		listView.hideKeyboard();
		return false;
	}
}
