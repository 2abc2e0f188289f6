// Stand-in for AndroidX Core's ActivityRecreator.LifecycleCheckCallbacks (watches the activity being recreated).
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    /** The token of the activity being recreated, noted once the relaunch is posted. */
    public Object token;

    public RecreateCallbacks(Activity activity) {
    }

    /**
     * Every callback is empty, so the activity's lifecycle is not tracked as ActivityRecreator
     * tracks it.
     */
    @Override public void onActivityCreated(Activity a, Bundle state) {}
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityResumed(Activity a) {}
    @Override public void onActivityPaused(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
    @Override public void onActivityDestroyed(Activity a) {}
}
