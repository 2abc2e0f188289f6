// Stand-in for CameraX's CameraCaptureResultImageInfo: a capture result kept for its image.
package results;

import capture.CaptureResultData;

public final class CapturedResult {
    /**
     * The result is not kept.
     */
    public CapturedResult(CaptureResultData result) {
    }
}
