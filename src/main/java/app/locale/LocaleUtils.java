package app.locale;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

import scripts.ScriptResolver;

/**
 * Provide utilities to help with locales.
 */
public abstract class LocaleUtils {

    // Pseudolocales, never treated as equivalent to another locale.
    public static final Locale[] PSEUDO_LOCALES = {
            new Locale("en", "XA"),
            new Locale("ar", "XB"),
    };

    /**
     * Parse a locale from a language tag.
     */
    public static Locale parseLocale(final String languageTag) {
        // Ill-formed input does not throw; ill-formed subtags are dropped from the result.
        return Locale.forLanguageTag(languageTag);
    }

    /**
     * Attempt to determine if two locales are the same. This is different from normal Locale#equals
     * as a first locale without a country matches the same language with any country.
     *
     * @param loc1 The first locale to compare.
     * @param loc2 The second locale to compare.
     * @return true if the locales are believed to be fully equivalent, false otherwise.
     */
    public static boolean isSameLocale(final Locale loc1, final Locale loc2) {
        // If the locales are exactly the same, then they're the same.
        if (loc1.equals(loc2)) {
            return true;
        }
        // If the languages differ, they are not the same.
        if (!loc1.getLanguage().equals(loc2.getLanguage())) {
            return false;
        }
        // If either locale is one of the pseudolocales, it is never equivalent to anything else.
        for (final Locale locale : PSEUDO_LOCALES) {
            if (locale.equals(loc1)) {
                return false;
            }
        }
        for (final Locale locale : PSEUDO_LOCALES) {
            if (locale.equals(loc2)) {
                return false;
            }
        }

        // If the first locale resolves to a script, compare the scripts.
        final String script1 = ScriptResolver.getScript(loc1);
        // Only loc1's script decides which rule applies. An empty script falls through to the
        // country rule, which is one-sided: "en" matches "en-GB", but "en-GB" does not match "en".
        if (!script1.isEmpty()) {
            return script1.equals(ScriptResolver.getScript(loc2));
        }
        // Otherwise, if the countries are different, then they are not the same
        final String country1 = loc1.getCountry();
        final String country2 = loc2.getCountry();
        return country1.isEmpty() || country1.equals(country2);
    }
}
