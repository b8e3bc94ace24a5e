/*
 * Handles the player's start callback in one of two ways. In convert mode it reopens VideoView's
 * media player at lastPosition, either on the returned path or, if no path came back, after
 * tearing down the convert player; the outer start listener is not told in this mode. Otherwise it
 * records state 2, the size and the aspect ratio, and tells that listener.
 */
package renterix.me.lib.view;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class VideoStartListener implements AbsMediaPlayer.OnVideoStartListener {
	final VideoView videoView;

	VideoStartListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onStart(AbsMediaPlayer mp, String strPath) {
		// 如果是转码模式，代表任务启动成功
		// 其他情况就代表开始播放
		if (videoView.convertMode) {
			// With an empty or null path, contentType is shown as a short toast and useOmx is
			// cleared before the reopen.
			if (TextUtils.isEmpty(strPath)) {
				Toast.makeText(videoView.activity, videoView.contentType,
						Toast.LENGTH_SHORT).show();
				videoView.useOmx = false;
				videoView.pause();
				videoView.resetConvertLiveTime();
				videoView.releaseConvertPlayer();
				videoView.openMediaPlayer(videoView.lastPosition);
			} else {
				// convertUri is stored first, so openMediaPlayer runs with the new path already in
				// place.
				videoView.convertUri = Uri.parse(strPath);
				videoView.openMediaPlayer(videoView.lastPosition);
				Logger.log("VideoView", "start convert play");
			}
		} else {
			videoView.currentState = 2;
			// 开始播放了...
			Logger.log("VideoView", "onStart");
			videoView.videoHeight = mp.getVideoHeight();
			videoView.videoWidth = mp.getVideoWidth();
			Logger.log("VideoView", "VideoHeight" + videoView.videoHeight
					+ "VideoWidth" + videoView.videoWidth);

			Logger.log("VideoView", "seekToPosition" + videoView.lastPosition);

			if (videoView.videoHeight != 0 && videoView.videoWidth != 0) {
				videoView.setAspectRatio(videoView.aspectMode);
			}
			if (videoView.startListener != null) {
				videoView.startListener.onStart(mp, strPath);
			}
		}
	}
}
