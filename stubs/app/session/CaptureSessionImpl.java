// Stand-in for CameraX camera2's SynchronizedCaptureSession: one session being opened or open.
package app.session;

public class CaptureSessionImpl {
    public interface CloseHandler {
        void onSessionFinished();
    }

    public SessionRegistry registry;
    public CloseHandler closeHandler;

    /**
     * Both methods do nothing in this stub; CameraX's session stops its repeating request and
     * finishes closing.
     */
    public void stop() {
    }

    public void finishClose() {
    }
}
