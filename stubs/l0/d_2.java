// Stand-in for AndroidX Core's ConfigurationCompat.setLocales.
package l0;

import android.content.res.Configuration;
import android.os.LocaleList;

import app.locale.h_2;

public final class d_2 {
    public static void b(Configuration configuration, h_2 locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.a.toLanguageTags()));
    }
}
