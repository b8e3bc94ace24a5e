/*
 * Handles timed work for VideoSoundView. Message 2 hides the view and clears pending hide
 * requests. MSG_UPDATE_SOUND refreshes the volume bar and repeats every 300 ms until the view is
 * hidden or a drag is in progress.
 */
package renterix.me.phone.view;

import android.os.Handler;
import android.os.Message;

final class SoundViewHandler extends Handler {
	static final int MSG_UPDATE_SOUND = 1;

	private final VideoSoundView soundView;

	SoundViewHandler(VideoSoundView videoSoundView) {
		super();
		this.soundView = videoSoundView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			soundView.hide();
			soundView.cancelHide();
			break;
		case MSG_UPDATE_SOUND:
			soundView.setSoundProgress();
			if (soundView.draggingSound || !soundView.showing) {
				return;
			}
			msg = obtainMessage(MSG_UPDATE_SOUND);
			sendMessageDelayed(msg, 300);
			break;
		}
	}
}
