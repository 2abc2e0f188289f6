// Stand-in for AndroidX AppCompat's AppCompatDelegateImpl: keeps one screen in the default night mode.
package f;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

public final class y_2 extends m_2 {
    private final Activity activity;
    private final WeakReference<y_2> ref = new WeakReference<>(this);
    private boolean recreating;

    public y_2(Activity activity) {
        this.activity = activity;
    }

    /** The night bits that the default mode forces (Configuration.UI_MODE_NIGHT_*), or 0 to follow the system. */
    private static int forcedNightBits() {
        return N == 2 ? Configuration.UI_MODE_NIGHT_YES : N == 1 ? Configuration.UI_MODE_NIGHT_NO : 0;
    }

    /** The override configuration a screen starts with: only the forced night bits; null to follow the system. */
    public static Configuration nightOverride() {
        int night = forcedNightBits();
        if (night == 0) return null;
        Configuration configuration = new Configuration();
        configuration.uiMode = night;
        return configuration;
    }

    public void onCreate() {
        synchronized (T) {
            S.add(ref);
        }
    }

    public void onDestroy() {
        synchronized (T) {
            S.remove(ref);
        }
    }

    /** Whether the manifest says the screen handles uiMode changes itself (android:configChanges). */
    private boolean handlesUiMode() {
        try {
            return (activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).configChanges & ActivityInfo.CONFIG_UI_MODE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Recreates the screen when its night bits are not those of the default mode any more, unless it handles uiMode itself. */
    public void n(boolean allowRecreation, boolean fromDefaultMode) {
        int wanted = forcedNightBits();
        if (wanted == 0) wanted = activity.getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int shown = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (wanted != shown && allowRecreation && !recreating && !handlesUiMode() && !activity.isFinishing() && !activity.isDestroyed()) {
            recreating = true;
            activity.recreate();
        }
    }
}
