// Stand-in for CameraX's Camera2CameraControlImpl: the executor its updates run on.
package session;

import java.util.concurrent.Executor;

public final class SessionControl {
    public Executor executor;
}
