/*
 * Runs the player bar's timed work on the thread that created it. One message drives a
 * self-repeating progress refresh that keeps going while the bar shows and no drag is active; the
 * other hides the extra button.
 */
package renterix.me.phone.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlayerBarHandler extends Handler {
	static final int MSG_UPDATE_PROGRESS = 2;
	static final int MSG_HIDE_EXTRA_BUTTON = 4;

	private final VideoControolerPlayerBarView playerBar;

	PlayerBarHandler(VideoControolerPlayerBarView videoControolerPlayerBarView) {
		super();
		this.playerBar = videoControolerPlayerBarView;
	}

	@Override
	public final void handleMessage(Message msg) {
		long pos;
		switch (msg.what) {
		case MSG_UPDATE_PROGRESS:
			pos = playerBar.updateProgress();
			if (!playerBar.dragging && playerBar.showing) {
				msg = obtainMessage(MSG_UPDATE_PROGRESS);
				// Aligns the next refresh to the next whole second of playback; e.g. pos = 4300
				// waits 700 ms, so the next run lands near 5000.
				sendMessageDelayed(msg, 1000 - (pos % 1000));
				playerBar.updatePlayIcon();
			}
			break;
		case MSG_HIDE_EXTRA_BUTTON:
			playerBar.extraButton.setVisibility(View.GONE);
			break;
		}
	}
}
