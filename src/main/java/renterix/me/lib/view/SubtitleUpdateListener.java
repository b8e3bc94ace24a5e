/*
 * Hands each subtitle text from the player to VideoView's subtitleUpdateListener, checking the
 * field on every call, so without a listener the update is dropped.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

/**
 * Passes each subtitle change on to the view's listener.
 */
final class SubtitleUpdateListener implements AbsMediaPlayer.OnUpdateSubtitlelistener {
	final VideoView videoView;

	SubtitleUpdateListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onUpdateSubtitle(AbsMediaPlayer mp, String text) {
		if (videoView.subtitleUpdateListener != null) {
			videoView.subtitleUpdateListener.onUpdateSubtitle(mp, text);
		}
	}
}
