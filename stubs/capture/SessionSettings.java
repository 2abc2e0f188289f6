// Stand-in for CameraX's SessionConfig: its repeating capture config.
package capture;

import java.util.ArrayList;
import java.util.List;

public final class SessionSettings {
    public final RepeatingConfig repeatingConfig = new RepeatingConfig();

    /** CaptureConfig: its callbacks and tag bundle. */
    public static final class RepeatingConfig {
        public final List<CaptureListener> callbacks = new ArrayList<>();
        public Object tags;
    }
}
