/*
 * When the dialog closes, stops the touch controller's auto-hide, dismisses it and resumes the
 * video. Nothing happens if touchController is null, and the video restarts only when videoView is
 * also set.
 */
package renterix.me.phone.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class PlayerDismissListener implements
        OnDismissListener {
    final VideoPlayerActivity player;

    PlayerDismissListener(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (player.touchController != null) {
            player.touchController.cancelAutoHide();
            player.touchController.dismiss();
            if (player.videoView != null) {
                player.videoView.start();
            }
        }
    }
}
