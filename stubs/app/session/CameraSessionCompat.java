// Stand-in for CameraX camera2's CameraCaptureSessionCompat / CameraDeviceCompat base: wraps a session or
// device and the executor its callbacks run on.
package app.session;

import java.util.concurrent.Executor;

public class CameraSessionCompat {
    public CameraSessionCompat(Object target, Executor executor) {
    }
}
