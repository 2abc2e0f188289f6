// Stand-in for CameraX's OutConfig: an output's rotation offset and mirroring.
package transform;

public final class OutputConfig {
    public int rotationOffset;
    public boolean mirrored;
}
