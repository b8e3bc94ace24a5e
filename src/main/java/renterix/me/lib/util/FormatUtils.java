/*
 * Formats values for display: formatDuration splits milliseconds into hours, minutes and seconds,
 * and join places a separator between list items.
 */
package renterix.me.lib.util;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * Text for durations and lists as the screens show them.
 */
public final class FormatUtils {

    /**
     * Milliseconds as a clock: "mm:ss" under an hour, "h:mm:ss" from an hour on, e.g. 95000 gives
     * "01:35" and 5400000 gives "1:30:00". Negative values show as "00:00".
     */
    public static String formatDuration(long millis) {
        // Dividing first drops fractions of a second (1999 gives "00:01"), and max turns any
        // negative total into zero.
        long totalSeconds = Math.max(0, millis / 1000);
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        // Hours are not wrapped at 24, so 90000000 ms gives "25:00:00".
        long hours = totalSeconds / 3600;
        // Locale.US keeps the digits ASCII whatever the device language is.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The items separated by separator, e.g. ("/", [Drama, War]) gives "Drama/War"; a null list
     * gives "".
     */
    public static String join(String separator, List<?> items) {
        return items == null ? "" : TextUtils.join(separator, items);
    }
}
