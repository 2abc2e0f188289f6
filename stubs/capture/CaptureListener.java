// Stand-in for CameraX's CameraCaptureCallback.
package capture;

public abstract class CaptureListener {
    public void onCaptureCompleted(int captureId, CaptureResultData result) {
    }

    public void onCaptureCancelled(int captureId) {
    }
}
