/*
 * Finishes a subtitle selection started by FileSelectListener. A false or null result shows a
 * failure toast. Otherwise it applies the path to the controller and the video view, schedules
 * subtitle display and clears any subtitle text or image still on screen.
 */
package renterix.me.phone.activity;

import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class SubtitleDownloadCallback extends Callback<Boolean> {
	final FileSelectListener fileSelectListener;
    final String path;

	SubtitleDownloadCallback(FileSelectListener fileSelectListener,
			String path) {
		this.fileSelectListener = fileSelectListener;
		this.path = path;
	}

	@Override
    public final void run() {
        if (value == null || !value.booleanValue()) {
            Toast.makeText(fileSelectListener.player,
                    R.string.setting_fail, Toast.LENGTH_SHORT).show();
        } else {

            // Seeks one second past the current position before switching subtitle files, so 60000
            // ms becomes 61000.
            final long position = fileSelectListener.player.videoView.getCurrentPosition();

            fileSelectListener.player.videoView.seekTo(position + 1000);

            fileSelectListener.player.playerController.setSubPath(path);

            fileSelectListener.player.videoView.setSubFilePath(path);

            fileSelectListener.player.playerController.showSubtitleDelayed();

            fileSelectListener.player.subtitleImage.setImageBitmap(null);

            fileSelectListener.player.subtitleText.setText(null);
        }
    }
}
