// Stand-in for AndroidX Core's ICUCompat (likely script of a locale).
package scripts;

import android.icu.util.ULocale;

import java.util.Locale;

public final class ScriptResolver {
    /** The script of the locale once its likely subtags are added, e.g. "Latn" for "en". */
    public static String getScript(Locale locale) {
        return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
    }
}
