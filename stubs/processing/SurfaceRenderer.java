// Stand-in for CameraX's DefaultSurfaceProcessor release bookkeeping (no GL renderer behind it).
package processing;

public class SurfaceRenderer {
    public boolean released;

    public void releaseIfDone() {
    }
}
