// Stand-in for CameraX camera2's CameraCaptureSessionCompat / CameraDeviceCompat base: the wrapped
// session or device and the executor its callbacks run on.
package app.session;

import java.util.concurrent.Executor;

public class CameraSessionCompat {
    public final Object target;
    public final Executor executor;

    public CameraSessionCompat(Object target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
