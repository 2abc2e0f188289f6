// Stand-in for CameraX's deferrable-surface closer.
package capture;

public final class DeferredCloser {
    public void closeNow() {
    }
}
