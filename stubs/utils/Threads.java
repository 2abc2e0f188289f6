// Stand-in for CameraX's Threads and Preconditions helpers.
package utils;

import android.os.Handler;
import android.os.Looper;

public final class Threads {
    public static void checkMainThread() {
        checkState(Looper.myLooper() == Looper.getMainLooper(), "Not in application's main thread");
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void runOnMain(Runnable task) {
        // Always posts; CameraX runs inline if already on main.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
