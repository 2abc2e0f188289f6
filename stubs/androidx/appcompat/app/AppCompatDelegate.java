// Stand-in for AndroidX AppCompat's AppCompatDelegate: the app-wide night mode and the delegates of live screens.
package androidx.appcompat.app;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class AppCompatDelegate {
    /** Default night mode: -100 unset, -1 follow the system, 1 light, 2 dark. */
    public static int defaultNightMode = -100;
    /** WeakReferences to the delegates of created screens, guarded by activityDelegatesLock. */
    public static final androidx.collection.ArraySet activityDelegates = new androidx.collection.ArraySet();
    /**
     * Assigning defaultNightMode applies nothing by itself; the library's setDefaultNightMode also
     * updates every live delegate.
     */
    public static final Object activityDelegatesLock = new Object();

    /** App locales from the LocaleManager. */
    public static final class Api33Impl {
        public static LocaleList localeManagerGetApplicationLocales(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }
    }
}
