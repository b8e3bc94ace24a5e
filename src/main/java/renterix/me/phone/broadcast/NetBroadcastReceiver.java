/*
 * Reacts to Wi-Fi network state broadcasts through the app singleton. A CONNECTED state asks the
 * app to schedule a refresh, and a DISCONNECTED state dispatches a "resfresh.not.networK" event
 * instead. Any other state, such as CONNECTING, is only logged.
 */
package renterix.me.phone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import renterix.me.lib.util.Logger;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;

public class NetBroadcastReceiver extends BroadcastReceiver {
	private RenterixMeApp app;
	@Override
	public void onReceive(Context context, Intent intent) {
		// The app is fetched again on each broadcast, and the field is read only inside this call.
		app = RenterixMeApp.getInstance();
		// Broadcasts with any other action are ignored.
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
				.getAction())) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// A broadcast without the network info extra does nothing.
			if (null != parcelableExtra) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				Logger.log("NetBroadcastReceiver", "networkInfo" + networkInfo.getTypeName());
	
				
				State state = networkInfo.getState();
				boolean isAvailable = networkInfo.isAvailable();
				boolean isConnected = networkInfo.isConnected();
				Logger.log("NetBroadcastReceiver", "state"+state.name()+"available"+isAvailable+"connected"+isConnected);
				// The decision rests on the state enum alone; isAvailable and isConnected are only
				// logged.
				boolean isConnectedBoolean = state == NetworkInfo.State.CONNECTED;
				boolean isDisConnected = state == NetworkInfo.State.DISCONNECTED ;
				
				
				if(isConnectedBoolean)
					app.scheduleRefresh();
				if(isDisConnected){
					Logger.log("NetBroadcastReceiver", "disConnected");
					app.dispatchEvent(new Event("resfresh.not.networK",null));
				}
			}
			
		}
	}

}
