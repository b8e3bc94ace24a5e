/*
 * Splits the player's info callbacks. The what 901 / extra 0 pair puts VideoView in state -1 and
 * goes to the error listener. Every other pair goes to the optional info listener.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class VideoInfoListener implements AbsMediaPlayer.OnInfoListener {
	final VideoView videoView;

	VideoInfoListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(AbsMediaPlayer mp, int what, int extra) {

		Logger.log("VideoView", "onInfo" + what + extra);
		// info 901 with extra 0 is passed on to the error listener
		if (what == 901 && extra == 0) {
			videoView.currentState = -1;
			if (videoView.errorListener != null) {
				// errorType is 0 whenever useDefaultPlayer is set and -1 otherwise.
				int errorType;
				if (videoView.useDefaultPlayer) {
					errorType = 0;
				} else if (videoView.useDefaultPlayer && videoView.convertMode) {
					errorType = 2;
				} else {
					errorType = -1;
				}
				Logger.log("VideoView", "mCurrentState" + videoView.currentState
						+ " state " + errorType);
				videoView.errorListener.onError(mp, what, extra, errorType);
			}
		}else if(videoView.infoListener!=null){
    		videoView.infoListener.onInfo(mp, what, extra);
    	}
		// Returns true for every info code, whether or not a listener was set.
		return true;
	}
}
