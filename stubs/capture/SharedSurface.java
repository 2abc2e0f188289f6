// Stand-in for CameraX's reference-counted SharedSurface.
package capture;

public final class SharedSurface {
    public void releaseReference() {
    }
}
