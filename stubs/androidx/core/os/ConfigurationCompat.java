// Stand-in for AndroidX Core's ConfigurationCompat.setLocales.
package androidx.core.os;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public final class ConfigurationCompat {
    public static void setLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }
}
