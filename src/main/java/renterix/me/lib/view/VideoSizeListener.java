/*
 * Keeps VideoView's stored video size in step with the player, hands it to the convert side,
 * refits the aspect ratio and forwards the event.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class VideoSizeListener implements AbsMediaPlayer.OnVideoSizeChangedListener {
	final VideoView videoView;

	VideoSizeListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChangedListener(AbsMediaPlayer mp, int w, int h) {
		// The size comes from the player, not from w and h. Those two only go to the outer
		// listener, unchanged.
		videoView.videoHeight = mp.getVideoHeight();
		videoView.videoWidth = mp.getVideoWidth();
		
		videoView.setConvertVideoSize(videoView.videoWidth, videoView.videoHeight);
		
		Logger.log("VideoView", "onVideoSizeChangedListener" +
				"VideoHeight" + videoView.videoHeight + 
				"VideoWidth" + videoView.videoWidth);
		
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.setAspectRatio(videoView.aspectMode);
		}
		if (videoView.videoSizeListener != null) {
			videoView.videoSizeListener.onVideoSizeChangedListener(mp, w, h);
		}
	}
}
