// Stand-in for CameraX's ZslControlImpl: its buffer of reprocessable images.
package session;

import support.ClosableResource;

import java.util.ArrayDeque;

public final class ReprocessingControl {
    public final ImageBuffer imageBuffer = new ImageBuffer();

    /** ZslRingBuffer */
    public static final class ImageBuffer extends ArrayDeque<ClosableResource> {
        public synchronized void enqueue(ClosableResource image) {
            add(image);
        }
    }
}
