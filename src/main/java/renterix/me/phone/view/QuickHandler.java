/*
 * Handler tied to one QuickListPopup. A message with what 2 hides the popup. It then removes any
 * other pending what-2 messages from the popup's own handler.
 */
package renterix.me.phone.view;

import android.os.Handler;
import android.os.Message;

final class QuickHandler extends Handler {
	QuickHandler(QuickListPopup popup) {
		owner = popup;
	}

	private QuickListPopup owner;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			owner.hide();
			owner.cancelHide();
			break;
		}
	}
}
