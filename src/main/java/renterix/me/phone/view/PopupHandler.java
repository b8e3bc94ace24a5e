/*
 * Hides VideoSettingPopup when message 2, the value of that class's MSG_HIDE, arrives, then
 * removes any other pending hide messages.
 */
package renterix.me.phone.view;

import android.os.Handler;
import android.os.Message;

final class PopupHandler extends Handler {
	private final VideoSettingPopup popup;

	PopupHandler(VideoSettingPopup popup) {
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
