// Stand-in for CameraX's posted SurfaceEdge.updateTransformation(rotation, mirroring) step.
package processing;

public final class RotationUpdate implements Runnable {
    public RotationUpdate(OutputEdge edge, int rotationDegrees, int mirroring) {
    }

    /**
     * Does nothing; the edge, the rotation and the mirroring are ignored.
     */
    @Override
    public void run() {
    }
}
