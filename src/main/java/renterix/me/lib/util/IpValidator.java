/*
 * Validates IPv4 text with a single precompiled pattern and reads one meta-data string from the
 * app's own manifest entry.
 */
package renterix.me.lib.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

/**
 * Checks IPv4 addresses typed or discovered for a server, and reads the distribution channel.
 */
public final class IpValidator {

    /**
     * Four dot-separated numbers from 0 to 255, without leading zeros, e.g. "192.168.1.5".
     */
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /**
     * The channel the build was made for: the manifest's UMENG_CHANNEL meta-data, or null when
     * the manifest gives none.
     */
    public static String getChannel(Activity activity) {
        try {
            // GET_META_DATA is needed; without it metaData stays null and the method would return
            // null.
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is the app's own, so this branch only answers the checked
            // exception.
            return null;
        }
    }
}
