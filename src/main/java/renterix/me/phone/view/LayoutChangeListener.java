/*
 * Keeps the player bar's popup window sized to the view it watches: after each layout pass of that
 * view, a popup that is showing is updated to the view's width minus its right padding.
 */
package renterix.me.phone.view;

import android.view.View;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
	private final VideoControolerPlayerBarView playerBar;

	LayoutChangeListener(VideoControolerPlayerBarView videoControolerPlayerBarView) {
		this.playerBar = videoControolerPlayerBarView;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
			int oldTop, int oldRight, int oldBottom) {
		if (this.playerBar.popupWindow != null && v != null
				&& this.playerBar.popupWindow.isShowing()) {
			// The height argument -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
			this.playerBar.popupWindow.update(
					v.getWidth() - v.getPaddingRight(), -2);
		}
	}
}
