// Stand-in for CameraX's scheduled close of a camera.
package session;

public final class CloseTask {
    public CameraController camera;
}
