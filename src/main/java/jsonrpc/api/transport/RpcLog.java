/*
 * Gates Android log output behind one level threshold shared by all three methods.
 */
package jsonrpc.api.transport;

import android.util.Log;

public final class RpcLog {
	private static int VERBOSE = 0;
	private static int DEBUG = 1;
	private static int INFO = 2;
	private static int WARN = 3;
	private static int ERROR = 4;
	// With a level of -1 no message is logged
	private static int logLevel = -1;

	static public void info(String tag, String msg) {
		// A message prints only when its level is below logLevel: with logLevel 3, info (2) would
		// print but errors (4) would not.
		if (INFO < logLevel)
			Log.i(tag, msg);
	}

	static public void error(String tag, String msg, Throwable tr) {
		if (ERROR < logLevel)
			Log.e(tag, msg, tr);
	}

	static public void logError(String tag, String msg) {
		if (ERROR < logLevel)
			Log.e(tag, msg);
	}
}
