// Stand-in for CameraX's preview surface holder.
package capture;

public final class SurfaceHandle {
    public void release() {
    }
}
