// Stand-in for CameraX's SurfaceOutputImpl: closing completes its close future.
package processing;

import futures.FutureCompleter;

public final class OutputSurface {
    public FutureCompleter closeCompleter;

    public void close() {
        if (closeCompleter != null) {
            closeCompleter.complete(null);
        }
    }
}
