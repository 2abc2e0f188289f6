// Stand-in for AndroidX AppCompat's AppLocalesStorageHelper (app locales kept by the app before API 33).
package androidx.appcompat.app;

import androidx.appcompat.app.AppCompatDelegate;

import android.content.Context;

public final class AppLocalesStorageHelper {
    /** The stored app locales as language tags; none are stored here. */
    public static String readLocales(Context context) {
        // Ignores context, which the library uses to read its stored locales file.
        return "";
    }
}
