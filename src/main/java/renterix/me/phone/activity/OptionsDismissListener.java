/*
 * When the settings dialog closes, stops the settings popup's auto-hide and resumes the video.
 * Nothing happens if settingsPopup is null, and the video restarts only when videoView is also
 * set.
 */
package renterix.me.phone.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class OptionsDismissListener implements
        OnDismissListener {
    final VideoPlayerActivity player;

    OptionsDismissListener(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (player.settingsPopup != null) {
            player.settingsPopup.cancelAutoHide();
            if (player.videoView != null) {
                player.videoView.start();
            }
        }
    }
}
