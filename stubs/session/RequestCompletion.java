// Stand-in for CameraX's RequestCompleteListener: the completer of its future.
package session;

import futures.FutureCompleter;

public final class RequestCompletion {
    public FutureCompleter completer;
}
