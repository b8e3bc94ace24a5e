/*
 * Each getter fills a new DisplayMetrics from the activity's default display, so the values follow
 * the current orientation and nothing is cached.
 */
package renterix.me.lib.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and density of the activity's display.
 */
public final class DisplayUtils {

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * Pixels per dp, e.g. 2.0 on an xhdpi screen.
     */
    public static float getDensity(Activity activity) {
        // Multiply a dp size by this for pixels, e.g. 48 dp at 2.0 is 96 px.
        return getMetrics(activity).density;
    }
}
