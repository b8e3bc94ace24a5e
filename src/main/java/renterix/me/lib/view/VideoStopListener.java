/*
 * Turns a player stop into an error report (what 1, extra 1, type -1) when VideoView is in state
 * 1. In any other state it forwards the stop to the optional outer stop listener.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

final class VideoStopListener implements AbsMediaPlayer.OnVideoStopListener {
	final VideoView videoView;

	VideoStopListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onStop(AbsMediaPlayer mp) {
		if (videoView.currentState == 1) {
			if (videoView.errorListener != null) {
				videoView.errorListener.onError(mp, 1, 1, -1);
			}
		} else {
			if (videoView.stopListener != null) {
				videoView.stopListener.onStop(mp);
			}
		}
	}
}
