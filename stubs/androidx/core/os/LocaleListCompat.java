// Stand-in for AndroidX Core's LocaleListCompat.
package androidx.core.os;

import android.os.LocaleList;

import app.locale.LocaleListWrapper;
import app.locale.LocaleWrapper;

public final class LocaleListCompat {
    /** The empty list. */
    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListWrapper(LocaleList.getEmptyLocaleList()));

    public final LocaleWrapper impl;

    public LocaleListCompat(LocaleWrapper locales) {
        impl = locales;
    }

    /** The list of comma-separated language tags. */
    public static LocaleListCompat forLanguageTags(String languageTags) {
        return new LocaleListCompat(new LocaleListWrapper(LocaleList.forLanguageTags(languageTags)));
    }
}
