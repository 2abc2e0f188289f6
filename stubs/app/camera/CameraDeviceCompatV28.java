// Stand-in for CameraX camera2's CameraDeviceCompat API 28 implementation.
package app.camera;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

public class CameraDeviceCompatV28 extends CameraDeviceCompatV24 {
    public CameraDeviceCompatV28(CameraDevice device, Executor executor) {
        super(device, executor);
    }
}
