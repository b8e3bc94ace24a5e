/*
 * Turns on every StrictMode check with logging as the only penalty, so violations are written to
 * the log and nothing crashes.
 */
package renterix.me.lib.util;

import android.content.Context;
import android.os.StrictMode;

/**
 * Debug builds only: StrictMode logs disk and network access on the main thread and leaked
 * objects.
 */
public final class DebugMonitor {

    private static DebugMonitor instance;

    public static synchronized DebugMonitor getInstance() {
        if (instance == null) {
            instance = new DebugMonitor();
        }
        return instance;
    }

    public void init(Context context) {
        // The thread policy covers only the calling thread, so init has to run on the main thread
        // to watch it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        Logger.debug("DebugMonitor", "StrictMode on for " + context.getPackageName());
    }
}
