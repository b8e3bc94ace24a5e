/*
 * Handles the player's prepared callback for VideoView. It sets state 5, records the video size,
 * restores the saved position, fits the aspect ratio and starts playback, then tells the optional
 * outer listener.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class PreparedListener implements AbsMediaPlayer.OnPreparedListener {
	final VideoView videoView;

	PreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(AbsMediaPlayer mp) {
		Logger.log("VideoView", "OnPreparedListener");
		videoView.currentState = 5;

		videoView.videoHeight = mp.getVideoHeight();
		videoView.videoWidth = mp.getVideoWidth();
		Logger.log("VideoView", "mCurrentState" + videoView.currentState);

		long seek = videoView.lastPosition;
		if (seek != 0) {
			if (videoView.convertMode) {
				// convert mode seeks in whole seconds
				int time = (int) (seek / 1000);
				// Example: a lastPosition of 12345 gives a time of 12, so setConvertPrepareSeek
				// gets 12 and the seek goes to 12000 ms, dropping the 345.
				videoView.setConvertPrepareSeek(time);
				videoView.seekTo(time * 1000);
				videoView.messageHandler.sendEmptyMessage(3);
			} else {
				videoView.seekTo(seek);
			}
		}

		if (videoView.videoHeight != 0 && videoView.videoWidth != 0) {
			videoView.setAspectRatio(videoView.aspectMode);
		}

		videoView.start();
		if (videoView.preparedListener != null) {
			videoView.preparedListener.onPrepared(mp);
		}
	}
}
