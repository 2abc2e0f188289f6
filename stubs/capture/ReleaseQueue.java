// Stand-in for CameraX's pending-release queue of surfaces.
package capture;

public final class ReleaseQueue {
    public boolean drained;

    public void drain() {
        drained = true;
    }
}
