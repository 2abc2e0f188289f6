// Stand-in for CameraX's Logger.
package support;

import android.util.Log;

public final class Logger {
    /**
     * Every message is logged, with no CameraX minimum-level check.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
