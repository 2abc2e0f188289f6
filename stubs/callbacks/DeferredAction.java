// Stand-in for the two posted steps of AndroidX core's ActivityRecreator: role 2 notes the token being
// recreated, role 3 removes the lifecycle callbacks again.
package callbacks;

import android.app.Application;

import recreate.RecreateCallbacks;

public final class DeferredAction implements Runnable {
    public final Object first;
    public final Object second;
    public final int role;

    public DeferredAction(Object first, Object second, int role) {
        this.first = first;
        this.second = second;
        this.role = role;
    }

    @Override
    public void run() {
        if (role == 2) {
            ((RecreateCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
