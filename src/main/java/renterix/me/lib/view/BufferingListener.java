/*
 * Forwards each buffering percentage from the player to the VideoView's optional outer buffering
 * listener and logs it. Nothing else in the view changes.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class BufferingListener implements AbsMediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	BufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferUpdate(AbsMediaPlayer mp, int per) {
		Logger.log("VideoView", "onBufferUpdate"+ per);
		if (videoView.bufferingListener != null) {
			videoView.bufferingListener.onBufferUpdate(mp, per);
		}
	}
}
