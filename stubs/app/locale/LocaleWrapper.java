// Stand-in for AndroidX Core's LocaleListInterface.
package app.locale;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public interface LocaleWrapper {
    Object getLocaleList();

    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();
}
