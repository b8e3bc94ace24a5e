/*
 * Connects the player bar's seek bar to playback, reading progress as a fraction out of 1000 of
 * the duration. While the user drags, the auto-hide timer restarts and the target time is shown.
 * Touch start pauses the progress refresh loop by setting dragging and removing its messages.
 * Release seeks the player and restarts the loop one second later.
 */
package renterix.me.phone.view;

import android.widget.SeekBar;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.FormatUtils;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final VideoControolerPlayerBarView playerBar;

	ProgressSeekListener(VideoControolerPlayerBarView videoControolerPlayerBarView) {
		this.playerBar = videoControolerPlayerBarView;
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress,
			boolean fromUser) {
		if (!fromUser)
			return;
		if (playerBar.showListener != null) {
			playerBar.showListener.cancelHideControls();
			playerBar.showListener.scheduleHideControls();
		}
		// Example: a duration of 600000 ms with progress 250 gives 150000 ms, which formatDuration
		// turns into text.
		String time = FormatUtils.formatDuration(playerBar.duration
				* progress / 1000L);

		Logger.debug("VideoControolerPlayerBarView", "time" + time
				+ "onProgressChanged");
		if (playerBar.remainingTimeView != null) {
			playerBar.remainingTimeView.setText(time);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		playerBar.dragging = true;
		playerBar.handler.removeMessages(PlayerBarHandler.MSG_UPDATE_PROGRESS);
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar bar) {
		if (playerBar.showListener != null) {
			playerBar.showListener.cancelHideControls();
			playerBar.showListener.scheduleHideControls();
		}
		Logger.debug("VideoControolerPlayerBarView", "mDuration"
				+ playerBar.duration + "onStopTrackingTouch");
		// The multiplication happens in long before the division, and the result is cast to int
		// only afterwards.
		int newposition = (int) (playerBar.duration * bar.getProgress() / 1000L);
		if (playerBar.playerController.isConvertMode()) {
			// In convert mode the target is cut to whole seconds; e.g. 125600 ms gives newSec 125
			// and a seek to 125000.
			int newSec = (newposition == 0) ? 0 : (newposition / 1000);
			playerBar.playerController.setConvertPrepareSeek(newSec);
			playerBar.playerController.seekTo((newposition == 0) ? 0L : newSec * 1000);

		} else {
			playerBar.playerController.seekTo(newposition);

		}

		// Any refresh queued during the drag is removed before dragging is cleared, so only the
		// delayed message posted here resumes the loop.
		playerBar.handler.removeMessages(PlayerBarHandler.MSG_UPDATE_PROGRESS);
		playerBar.dragging = false;
		playerBar.handler.sendEmptyMessageDelayed(PlayerBarHandler.MSG_UPDATE_PROGRESS, 1000);
	}

}
