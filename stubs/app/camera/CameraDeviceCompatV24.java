// Stand-in for CameraX camera2's CameraDeviceCompat API 24 implementation.
package app.camera;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

import app.session.CameraSessionCompat;

public class CameraDeviceCompatV24 extends CameraSessionCompat {
    public CameraDeviceCompatV24(CameraDevice device, Executor executor) {
        // The base here keeps neither device nor executor, unlike CameraX, which wraps the device.
        super(device, executor);
    }
}
