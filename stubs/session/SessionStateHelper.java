// Stand-in for CameraX's Camera2CameraImpl.InternalState helpers (the state is its own ordinal here).
package session;

public final class SessionStateHelper {
    public static int ordinal(int state) {
        return state;
    }

    public static String describe(int state) {
        return "InternalState#" + state;
    }
}
