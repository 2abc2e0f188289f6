// Stand-in for CameraX's DefaultSurfaceProcessor release bookkeeping (no GL renderer behind it).
package processing;

public class SurfaceRenderer {
    public boolean released;
    public boolean done;

    public void releaseIfDone() {
        done = released;
    }
}
