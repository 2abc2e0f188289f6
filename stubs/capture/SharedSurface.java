// Stand-in for CameraX's reference-counted SharedSurface.
package capture;

public final class SharedSurface {
    public int references;

    public void releaseReference() {
        if (references > 0) {
            references--;
        }
    }
}
