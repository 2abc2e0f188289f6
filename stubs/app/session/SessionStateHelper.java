// Stand-in for CameraX camera2's CaptureSession state switch helpers.
package app.session;

public final class SessionStateHelper {
    public static int ordinalOf(CaptureSessionState.State state) {
        return state.ordinal();
    }

    public static String nameOf(CaptureSessionState.State state) {
        return state.name();
    }
}
