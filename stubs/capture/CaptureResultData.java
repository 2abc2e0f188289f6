// Stand-in for CameraX's CameraCaptureResult.
package capture;

public interface CaptureResultData {
    long timestamp();
}
