// Stand-in for CameraX camera2's CaptureSessionRepository: sessions being created and open.
package app.session;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionRegistry {
    public final Object lock = new Object();
    public final Set<CaptureSessionImpl> creatingSessions = new LinkedHashSet<>();
    public final Set<CaptureSessionImpl> sessions = new LinkedHashSet<>();

    public void onSessionClosed(CaptureSessionImpl session) {
        synchronized (lock) {
            sessions.remove(session);
        }
    }
}
