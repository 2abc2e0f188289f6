// Stand-in for CameraX's scheduled reopen of a camera.
package session;

public final class ReopenTask {
    public CameraController camera;
}
