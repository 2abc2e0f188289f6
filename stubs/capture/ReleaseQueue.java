// Stand-in for CameraX's pending-release queue of surfaces.
package capture;

public final class ReleaseQueue {
    public void drain() {
    }
}
