// Stand-in for CameraX camera2's CaptureSession: its state, guarded by a lock.
package app.session;

public class CaptureSessionState {
    public enum State { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    public final Object lock = new Object();
    public CaptureSessionImpl captureSession;
    public State state = State.UNINITIALIZED;

    public void finishClose() {
        state = State.RELEASED;
    }
}
