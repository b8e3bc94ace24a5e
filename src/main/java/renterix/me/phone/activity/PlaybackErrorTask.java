/*
 * Recovers from a playback error. It hides subtitles, hides and releases the video view, and may
 * warn the user. It then reopens the same path at the last position with a different player mode
 * chosen from the error code.
 */
package renterix.me.phone.activity;

import android.view.View;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.Logger;

/**
 * 播放错误的回调，切换解码方式后重新播放视频
 */
final class PlaybackErrorTask implements Runnable {
	final VideoPlayerActivity player;
	final int errorCode;

	PlaybackErrorTask(VideoPlayerActivity player, int errorCode) {
		this.player = player;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		Logger.debug("VideoPlayerActivity", "onError");

		player.onHideSubtitle();

		if (player.videoView != null) {
			player.videoView.setVisibility(View.GONE);
			player.videoView.release();
		}

		// 弹出无法播放的提示
		if (errorCode != 1
				&& player.decodeFailed) {
			Toast.makeText(
					player,
					errorCode == 2 ? R.string.unavailable_Hardwaresolution_plus
							: R.string.unavailable_Hardwaresolution, Toast.LENGTH_SHORT).show();
		}

		player.updateMenuVisibility();

		int nextDecodeType;

		// 根据出错的解码方式选择下一种解码方式
		if (errorCode == 2) {
			nextDecodeType = 0;
		} else if (errorCode == 1) {
			nextDecodeType = 3;
		} else {
			nextDecodeType = 2;
		}
		
		player.resumePosition = player.videoView.getLastPosition();

		player.videoView.setPlayerMode(nextDecodeType);

		player.videoView.setErrorVideoPath(
				player, player.videoPath, player.resumePosition,
				R.string.unavailable_Hardwaresolution_plus, player.gpuName);

		player.videoView.setVisibility(View.VISIBLE);
	}
}
