/*
 * On the player's resume, sets VideoView's currentState to playing before calling the view's
 * resumeListener, so that listener already sees the playing state.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

/**
 * Records the playing state again after a pause.
 */
final class ResumeListener implements AbsMediaPlayer.OnVideoResumeListener {
	final VideoView videoView;

	ResumeListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onResume(AbsMediaPlayer mp) {
		Logger.log("VideoView", "onResume");
		videoView.currentState = VideoView.MEDIA_PLAY_STATE_PLAYING;
		if (videoView.resumeListener != null) {
			videoView.resumeListener.onResume(mp);
		}
	}
}
