// Stand-in for CameraX's TagBundleCameraCaptureResult: a result with its use case's tags; timestamp -1 keeps
// the wrapped result's.
package graph;

import capture.CaptureResultData;

public final class TaggedResult implements CaptureResultData {
    public final CaptureResultData result;
    public final long timestamp;

    public TaggedResult(CaptureResultData result, Object tags, long timestamp) {
        this.result = result;
        // The tags are dropped; only the result and the timestamp are kept.
        this.timestamp = timestamp;
    }

    @Override
    public long timestamp() {
        return timestamp != -1L ? timestamp : result.timestamp();
    }
}
