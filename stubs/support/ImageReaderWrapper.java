// Stand-in for CameraX's MetadataImageReader: capture results waiting for their images, by timestamp.
// No camera2 reader stands behind it, so no image ever arrives to be matched.
package support;

import capture.ImageQueue;
import results.CapturedResult;

import java.util.HashMap;
import java.util.Map;

public final class ImageReaderWrapper {
    public final Object lock = new Object();
    public final Map<Long, CapturedResult> pendingResults = new HashMap<>();
    public int imageCount;
    public boolean closed;

    public void onImageReady(ImageQueue queue) {
    }

    public void matchImages() {
    }
}
