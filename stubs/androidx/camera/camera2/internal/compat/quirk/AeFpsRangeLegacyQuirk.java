// Stand-in for CameraX camera2's AeFpsRangeLegacyQuirk: the AE target FPS range to use.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

public final class AeFpsRangeLegacyQuirk {
    /**
     * Set by hand; the library computes it from camera characteristics.
     */
    public Range<Integer> range;
}
