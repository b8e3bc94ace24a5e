/*
 * Forwards the player's completion to VideoView's completionListener, reading that field at call
 * time so a listener set or cleared later takes effect. Every completion is logged, listener or
 * not.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

/**
 * Passes the end of playback on to the view's listener.
 */
final class CompletionListener implements AbsMediaPlayer.OnCompletionListener {
	final VideoView videoView;

	CompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(AbsMediaPlayer mp) {
		Logger.log("VideoView", "onCompletion");
		if (videoView.completionListener != null) {
			videoView.completionListener.onCompletion(mp);
		}
	}
}
