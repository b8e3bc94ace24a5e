/*
 * Handles the result of setting a subtitle file. A false or null value shows a failure toast. True
 * points the video view at the path, enables subtitles and asks the controller to show them after
 * a delay.
 */
package renterix.me.phone.activity;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class SubtitleFileSetCallback extends Callback<Boolean> {
	final VideoPlayerActivity player;
    final String path;
    SubtitleFileSetCallback(VideoPlayerActivity player, String path) {
		this.player = player;
		this.path = path;
    }
    
    @Override
    public final void run() {
        // A null result counts as failure.
        if (value == null || !value.booleanValue()) {
            Toast.makeText(player,
                    R.string.setting_fail, Toast.LENGTH_SHORT).show();
        } else {

            player.videoView.setSubFilePath(path);

            player.playerController.setSubtitleEnabled(true);

            player.playerController.showSubtitleDelayed();
        }
    }
}
