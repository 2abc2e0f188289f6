// Stand-in for CameraX camera2's CaptureSessionOnClosedNotCalledQuirk.
package androidx.camera.camera2.internal.compat.quirk;

public final class CaptureSessionOnClosedNotCalledQuirk {
}
