/*
 * Handles the unlock tap. It removes any pending handler message 8, toggles the playback controls,
 * hides the lock button and saves the unlocked state.
 */
package renterix.me.phone.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ControlsHideClickListener implements OnClickListener {
    final VideoPlayerActivity player;

    ControlsHideClickListener(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        player.handler.removeMessages(8);// 删除已有的隐藏信息
        player.toggleControls();
        player.lockButton.setVisibility(View.GONE);
        player.saveLockState(false);
    }
}
