// Stand-in for AndroidX AppCompat's AppCompatDelegateImpl: keeps one screen in the default night mode.
package androidx.appcompat.app;

import androidx.appcompat.app.AppCompatDelegate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

public final class AppCompatDelegateImpl extends AppCompatDelegate {
    private final Activity activity;
    private final WeakReference<AppCompatDelegateImpl> ref = new WeakReference<>(this);
    private boolean recreating;

    public AppCompatDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    /** The night bits that the default mode forces, else base's (the system's). */
    private static int wantedNightBits(Context base) {
        // Modes other than 1 and 2 follow base's night bits here, including 3, which the library
        // ties to battery saver.
        return defaultNightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : defaultNightMode == 1 ? Configuration.UI_MODE_NIGHT_NO
                : base.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** A screen's override configuration: its night bits, which also give it resources of its own. */
    public static Configuration nightOverride(Context base) {
        Configuration configuration = new Configuration();
        configuration.uiMode = wantedNightBits(base);
        return configuration;
    }

    /** Registers the screen and brings it to the default mode set by now. */
    public void onCreate() {
        synchronized (activityDelegatesLock) {
            activityDelegates.add(ref);
        }
        applyDayNight(false, false);
    }

    public void onDestroy() {
        synchronized (activityDelegatesLock) {
            activityDelegates.remove(ref);
        }
    }

    private ActivityInfo info() {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates the screen in the default mode where allowed, unless it handles uiMode; else updates it in place. */
    public void applyDayNight(boolean allowRecreation, boolean fromDefaultMode) {
        int wanted = wantedNightBits(activity.getBaseContext());
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (wanted == (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) || activity.isFinishing() || activity.isDestroyed()) return;
        if (allowRecreation && (info().configChanges & ActivityInfo.CONFIG_UI_MODE) == 0) {
            if (!recreating) {
                recreating = true;
                activity.recreate();
            }
            return;
        }
        // The resources and theme are updated in place and onConfigurationChanged is never called,
        // though the library calls it when the screen handles uiMode.
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | wanted;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        activity.getTheme().applyStyle(info().getThemeResource(), true);
    }
}
