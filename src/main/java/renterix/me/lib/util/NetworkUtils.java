/*
 * Reads connection state through ConnectivityManager and WifiManager, opens system settings
 * screens, and shows a no-network dialog whose button leads to them. checkNetwork turns the
 * availability check into a DisconnectException so callers can abort with one throw.
 */
package renterix.me.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.exception.DisconnectException;

/**
 * Network state, the device's own Wi-Fi address and the system network settings.
 */
public final class NetworkUtils {

    /**
     * 检查网络, 没有网络时抛出 DisconnectException
     */
    public static void checkNetwork(Context context) throws DisconnectException {
        if (!isNetworkAvailable(context)) {
            throw new DisconnectException();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null here, and both count as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting gives false.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a Wi-Fi network counts; mobile or Ethernet connections give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The Wi-Fi address in dotted form, e.g. "192.168.1.5"; "0.0.0.0" without a Wi-Fi address.
     * WifiInfo holds it as an int with the first byte lowest.
     */
    public static String getLocalIpAddress(Context context) {
        // The application context is used so the Wi-Fi service does not hold on to an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
        // E.g. 0x0501A8C0 gives 192, 168, 1 and 5 from its lowest byte up; >> copies the sign bit,
        // and the mask drops it, so a last byte above 127 still prints correctly.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /**
     * The id sent at login: the device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void openWifiSettings(Activity activity) {
        // Starting the intent from the activity puts settings on its task, so Back returns here.
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openNetworkSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Tells that there is no network. The button with the given text opens the network settings.
     */
    public static void showNetworkDialog(final Activity activity, int buttonText) {
        // A dialog over an activity that is going away would be rejected by the window manager, so
        // none is shown then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_network)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button opens the wireless settings, not the Wi-Fi screen.
                        openNetworkSettings(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
