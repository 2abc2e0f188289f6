// Stand-in for CameraX's SurfaceRequest: the completer of its surface future.
package processing;

import futures.FutureCompleter;

public final class PendingSurface {
    public FutureCompleter completer;
}
