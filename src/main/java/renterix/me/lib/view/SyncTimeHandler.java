/*
 * Runs a self-repeating one-second loop on this handler's thread, started by sending it any
 * message.
 */
package renterix.me.lib.view;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the play position to the convert player once a second, until setConvertSyncTime removes
 * the message at the end of the video.
 */
final class SyncTimeHandler extends Handler {
	final VideoView videoView;

	SyncTimeHandler(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		// The next message goes into the queue before setConvertSyncTime runs, so that call can
		// remove it by the same what; queuing afterwards would re-arm a loop it had just ended.
		sendEmptyMessageDelayed(msg.what, 1000);
		videoView.setConvertSyncTime();
	}
}
