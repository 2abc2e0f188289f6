// Stand-in for CameraX camera2's ExtraSupportedSurfaceCombinationsQuirk.
package androidx.camera.camera2.internal.compat.quirk;

public final class ExtraSupportedSurfaceCombinationsQuirk {
}
