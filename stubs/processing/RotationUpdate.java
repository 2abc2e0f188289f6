// Stand-in for CameraX's posted SurfaceEdge.updateTransformation(rotation, mirroring) step.
package processing;

public final class RotationUpdate implements Runnable {
    public final OutputEdge edge;
    public final int rotationDegrees;
    public final int mirroring;

    public RotationUpdate(OutputEdge edge, int rotationDegrees, int mirroring) {
        this.edge = edge;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }

    @Override
    public void run() {
        edge.rotationDegrees = rotationDegrees;
    }
}
