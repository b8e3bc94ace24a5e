/*
 * Forwards the screenshot index to VideoView's screenShotListener and returns its answer; with no
 * listener, && stops early and gives false without calling anything.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

/**
 * Passes a finished screenshot on; false when nobody listens.
 */
final class ScreenShotListener implements AbsMediaPlayer.OnScreenShotListener {
	final VideoView videoView;

	ScreenShotListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onScreenShot(int index) {
		return videoView.screenShotListener != null && videoView.screenShotListener.onScreenShot(index);
	}
}
