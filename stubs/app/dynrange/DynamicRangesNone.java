// Stand-in for CameraX camera2's DynamicRangesCompat for a camera that reports no profiles.
package app.dynrange;

import app.media2.MultiTypeHolder;

public final class DynamicRangesNone {
    public static final MultiTypeHolder INSTANCE = new MultiTypeHolder(17, null);
}
