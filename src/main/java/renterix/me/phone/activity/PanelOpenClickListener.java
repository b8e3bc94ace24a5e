/*
 * Opens the quick popup when it is not already showing, placing it below the status bar and action
 * bar and above the controller bar. The minimum height passed in is two fifths of the screen
 * width, for example 432 pixels on a screen 1080 pixels wide.
 */
package renterix.me.phone.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.View.OnClickListener;

import renterix.me.lib.util.DisplayUtils;

final class PanelOpenClickListener implements OnClickListener {
	final VideoPlayerActivity player;

	PanelOpenClickListener(VideoPlayerActivity player) {
		this.player = player;
	}

	@Override
	public final void onClick(View v) {
		if (player.quickPopup != null && !player.quickPopup.isShowing()) {
			player.cancelHideControls();
			Rect rect = new Rect();
			player.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			// The top of the visible display frame is taken as the status bar height.
			int statusBarHeight = rect.top;
			int contentViewTop = statusBarHeight;

			int buttomHeight = player.controllerBar.getHeight();
			int actionBarHeight = player.actionBar.getHeight();
			int screenMinHeight = DisplayUtils.getScreenWidth(player) * 2 / 5;
			player.quickPopup.show(contentViewTop + actionBarHeight,
					buttomHeight, DisplayUtils.getScreenHeight(player),
					screenMinHeight, player.playType,
					player.playerController.subtitleLoader);
		}
	}
}
