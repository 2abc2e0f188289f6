// Stand-in for AndroidX AppCompat's AppCompatDelegate.Api33Impl (app locales from the LocaleManager).
package e0;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class j_2 {
    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }
}
