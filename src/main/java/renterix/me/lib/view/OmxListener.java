/*
 * Mirrors the decode mode that the player reports into VideoView.useOmx, then forwards the
 * callback to the view's optional outer listener.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class OmxListener implements AbsMediaPlayer.OnOmxlistener {
	final VideoView videoView;

	OmxListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onOmx(AbsMediaPlayer mp, int mode) {
		// Only modes 0 and 1 reset the convert live time and change useOmx. Any other mode is
		// still logged and forwarded.
		if (mode == 0) {
			videoView.resetConvertLiveTime();
			videoView.useOmx = false;
		} else if (mode == 1) {
			videoView.resetConvertLiveTime();
			videoView.useOmx = true;
		}
		Logger.log("VideoView", "onOmx" + mode);
		if (videoView.omxListener != null) {
			videoView.omxListener.onOmx(mp, mode);
		}
	}
}
