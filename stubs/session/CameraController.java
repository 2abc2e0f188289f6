// Stand-in for CameraX's Camera2CameraImpl state as its posted tasks read it. No camera device stands
// behind it, so opening and closing have nothing to do.
package session;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class CameraController {
    public int state;
    public int errorCode;
    public boolean configAndClosePending;
    public boolean configAndCloseActive;
    public final Set<Object> attachedUseCases = new HashSet<>();
    public ErrorHandler errorHandler;

    /** The state callback's error handling. */
    public interface ErrorHandler {
        void handle();
    }

    public static String errorName(int errorCode) {
        String[] names = {"UNKNOWN ERROR", "ERROR_CAMERA_IN_USE", "ERROR_MAX_CAMERAS_IN_USE",
                "ERROR_CAMERA_DISABLED", "ERROR_CAMERA_DEVICE", "ERROR_CAMERA_SERVICE"};
        return names[errorCode > 0 && errorCode < names.length ? errorCode : 0];
    }

    public void debugLog(String message, Throwable failure) {
        Log.d("Camera2CameraImpl", message, failure);
    }

    public void reopen(boolean abortInFlight) {
    }

    public void closeInternal() {
    }

    public void closeCamera() {
    }
}
