// Stand-in for AndroidX Core's LocaleListCompat.
package app.locale;

import android.os.LocaleList;

public final class h_2 {
    /** The empty list. */
    public static final h_2 b = new h_2(new LocaleListWrapper(LocaleList.getEmptyLocaleList()));

    public final LocaleWrapper a;

    public h_2(LocaleWrapper locales) {
        a = locales;
    }

    /** The list of comma-separated language tags. */
    public static h_2 b(String languageTags) {
        return new h_2(new LocaleListWrapper(LocaleList.forLanguageTags(languageTags)));
    }
}
