// Stand-in for CameraX camera2's DeviceQuirks: the quirks of this device (none are known).
package app.quirk;

import app.media.QuirkRegistry;

public final class QuirkManager {
    public static final QuirkRegistry quirks = new QuirkRegistry(0, null);
}
