// Stand-in for CameraX's SurfaceEdge.
package processing;

public final class OutputEdge {
    public void release() {
    }
}
