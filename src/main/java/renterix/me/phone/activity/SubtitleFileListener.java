/*
 * Applies a subtitle file picked from a directory listing. It joins the directory and file name
 * with no separator added, hands the result to the controller and video view, enables subtitles
 * and clears what is shown. Nothing happens without a videoView.
 */
package renterix.me.phone.activity;

import renterix.me.phone.dialog.OnPathSelectedListener;

final class SubtitleFileListener implements OnPathSelectedListener {
	final VideoPlayerActivity player;
	
	SubtitleFileListener(VideoPlayerActivity player) {
		this.player = player;
	}

	@Override
	public final void onPathSelected(String path, String filename) {
		if (player.videoView != null) {
			player.playerController.setSubPath(path + filename);
			player.videoView.setSubFilePath(path + filename);
			player.playerController.showSubtitleDelayed();
			player.playerController.setSubtitleEnabled(true);
			player.subtitleImage.setImageBitmap(null);
			player.subtitleText.setText(null);
		}
	}
}
