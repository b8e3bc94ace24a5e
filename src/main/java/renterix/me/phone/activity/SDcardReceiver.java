/*
 * Turns media mounted and unmounted broadcasts into app-wide "refresh.sdcard.mount" and
 * "refresh.sdcard.unmount" events with a null payload. The events are dispatched through the
 * RenterixMeApp singleton, and each one logs the broadcast's data string. Other actions are
 * ignored.
 */
package renterix.me.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renterix.me.lib.util.Logger;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

public class SDcardReceiver extends BroadcastReceiver {

	public static final String logTag = SDcardReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The data string is only logged; when it is null, Java string concatenation writes
		// "null".
		String path = intent.getDataString();
		RenterixMeApp application = RenterixMeApp.getInstance();
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			Logger.log(logTag, "action ACTION_MEDIA_MOUNTED" + path);
			application.dispatchEvent(new Event("refresh.sdcard.mount", null));
		} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
			Logger.log(logTag, "action ACTION_MEDIA_UNMOUNTED" + path);
			application.dispatchEvent(new Event("refresh.sdcard.unmount", null));
		}

	}

}
