/*
 * Handles the lock tap. It shows the lock button, cancels the controls' auto-hide and hides them,
 * saves the locked state, and posts handler message 8 three seconds later.
 */
package renterix.me.phone.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ControlsShowClickListener implements OnClickListener {
    final VideoPlayerActivity player;

    ControlsShowClickListener(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        player.lockButton.setVisibility(View.VISIBLE);
        player.cancelHideControls();
        player.hideControls();
        player.saveLockState(true);
        player.handler.sendEmptyMessageDelayed(8, 3000);// 3秒后隐藏解锁按钮
    }
}
