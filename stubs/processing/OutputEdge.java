// Stand-in for CameraX's SurfaceEdge: its rotation and release.
package processing;

public final class OutputEdge {
    public int rotationDegrees;
    public boolean released;

    public void release() {
        released = true;
    }
}
