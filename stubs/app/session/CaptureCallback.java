// Stand-in for CameraX camera2's capture/state callbacks.
package app.session;

import android.hardware.camera2.TotalCaptureResult;

import app.image.ImageFrame;

public interface CaptureCallback {
    void onCaptureCompleted(TotalCaptureResult result);

    void onFrameAvailable(ImageFrame frame);

    void onStateChanged(int state);

    void onFlagsChanged(int flags);
}
