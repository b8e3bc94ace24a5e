/*
 * Closes TrackSettingPopup when message 2 arrives; 2 is the popup's MSG_HIDE, which
 * scheduleAutoHide posts one second ahead. It then removes any other pending hide messages.
 */
package renterix.me.phone.view;

import android.os.Handler;
import android.os.Message;

/**
 * 用来隐藏
 * 
 */
final class TrackPopupHandler extends Handler {
	private final TrackSettingPopup popup;

	TrackPopupHandler(TrackSettingPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			popup.dismiss();
			popup.cancelAutoHide();
			break;
		}
	}
}
