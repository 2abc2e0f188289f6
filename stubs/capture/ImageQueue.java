// Stand-in for CameraX's ImageReaderProxy.
package capture;

import support.ClosableResource;

public interface ImageQueue {
    ClosableResource acquireLatest();
}
