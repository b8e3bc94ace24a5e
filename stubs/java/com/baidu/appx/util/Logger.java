// Stand-in for the AppX ad SDK's logger: writes to the Android log.
package com.baidu.appx.util;

import android.util.Log;

import com.baidu.appx.model.ResponseStatus;

public class Logger {
    private static final String TAG = "appx";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(ResponseStatus status) {
        Log.e(TAG, "error code " + status.code);
    }
}
