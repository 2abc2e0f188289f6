// Stand-in for CameraX camera2's SmallDisplaySizeQuirk.
package androidx.camera.camera2.internal.compat.quirk;

public final class SmallDisplaySizeQuirk {
}
