// Stand-in for AndroidX AppCompat's AppLocalesStorageHelper (app locales kept by the app before API 33).
package e0;

import android.content.Context;

public final class f_2 {
    /** The stored app locales as language tags; none are stored here. */
    public static String h(Context context) {
        return "";
    }
}
