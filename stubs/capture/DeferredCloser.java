// Stand-in for CameraX's deferrable-surface closer.
package capture;

public final class DeferredCloser {
    public boolean closed;

    public void closeNow() {
        closed = true;
    }
}
