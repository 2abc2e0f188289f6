// Stand-in for CameraX view's TextureViewImplementation: the completer waiting for the next frame.
package viewfinder;

import futures.FutureCompleter;

import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewPreview {
    public final AtomicReference<FutureCompleter> nextFrameCompleter = new AtomicReference<>();
}
