// Stand-in for CameraX camera2's CaptureSessionRepository: sessions being created.
package app.session;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionRegistry {
    public final Object lock = new Object();
    public final Set<CaptureSessionImpl> creatingSessions = new LinkedHashSet<>();

    /**
     * Removes nothing in this stub; CameraX's repository drops the closed session from its sets.
     */
    public void onSessionClosed(CaptureSessionImpl session) {
    }
}
