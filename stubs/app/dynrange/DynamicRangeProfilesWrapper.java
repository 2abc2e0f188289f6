// Stand-in for CameraX camera2's DynamicRangeProfilesCompat API 33 implementation.
package app.dynrange;

import android.hardware.camera2.params.DynamicRangeProfiles;

public final class DynamicRangeProfilesWrapper {
    public DynamicRangeProfilesWrapper(DynamicRangeProfiles profiles) {
    }
}
