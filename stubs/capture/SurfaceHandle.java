// Stand-in for CameraX's preview surface holder.
package capture;

public final class SurfaceHandle {
    public boolean released;

    public void release() {
        released = true;
    }
}
