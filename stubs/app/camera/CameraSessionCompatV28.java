// Stand-in for CameraX camera2's CameraCaptureSessionCompat API 28 implementation.
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

import app.session.CameraSessionCompat;

public class CameraSessionCompatV28 extends CameraSessionCompat {
    public CameraSessionCompatV28(CameraCaptureSession session, Executor executor) {
        // The base here drops the session, unlike CameraX, which wraps it.
        super(session, executor);
    }
}
