/*
 * Records a player pause in VideoView by setting its state to 3 and forwarding the event to the
 * optional outer pause listener.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class VideoPauseListener implements AbsMediaPlayer.OnVideoPauseListener {
	final VideoView videoView;

	VideoPauseListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPause(AbsMediaPlayer mp, int type, int playStatus) {
		Logger.log("VideoView", "onPause" + type);
		// The playback percentage is logged only for pause type 1.
		if (type == 1) {
			Logger.log("VideoView", "Percentage" + videoView.getPercentage());
		}
		videoView.currentState = 3;
		if (videoView.pauseListener != null) {
			videoView.pauseListener.onPause(mp, type, playStatus);
		}
	}
}
