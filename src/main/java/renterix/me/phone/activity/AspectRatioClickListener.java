/*
 * Cycles the video's aspect mode on each click through 0, 1, 2, 3 and back to 0. It shows the new
 * mode as a controller bar icon and an overlay label, and restarts the controls' auto-hide timer.
 */
package renterix.me.phone.activity;

import android.view.View;
import android.view.View.OnClickListener;

import ikey.ayukyo.kuaidianxa.R;

final class AspectRatioClickListener implements OnClickListener {
	final VideoPlayerActivity player;

	AspectRatioClickListener(VideoPlayerActivity player) {
		this.player = player;
	}

	@Override
	public final void onClick(View v) {
		// Cancel, then reschedule, so each tap restarts the hide delay instead of letting an
		// earlier one fire while the user is still cycling.
		player.cancelHideControls();
		player.scheduleHideControls();
		if (player.videoView != null) {
			// 在四种画面比例之间循环切换
			int current_size = player.videoView.getAspectMode();
			// Wraps 3 back to 0. For example, mode 1 becomes 2 (16:9 icon and label), and mode 3
			// becomes 0 (fullscreen icon with the fit_screen text).
			if (current_size == 3) {
				current_size = 0;
			} else {
				current_size++;
			}
			player.videoView.setAspectRatio(current_size);

			switch (current_size) {
			case 0:
				player.controllerBar
						.setScreenSizeResource(R.drawable.btn_fullscreen);
				String fit_screen = player.getString(R.string.fit_screen);
				player.showOverlayInfo(fit_screen);
				break;
			case 1:
				player.controllerBar.setScreenSizeResource(R.drawable.btn_normal);
				String original = player.getString(R.string.original);
				player.showOverlayInfo(original);
				break;
			case 2:
				player.controllerBar.setScreenSizeResource(R.drawable.btn_169);
				player.showOverlayInfo("16:9");
				break;
			case 3:
				player.controllerBar.setScreenSizeResource(R.drawable.btn_43);
				player.showOverlayInfo("4:3");
				break;

			default:
				break;
			}

		}
	}
}
