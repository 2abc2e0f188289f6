/*
 * Joins a value and a suffix into one string for report tags.
 */
package config;

/**
 * Small string helpers for the report tags.
 */
public final class ConfigHelper {

    /**
     * The value followed by its suffix, e.g. ("wellefen.colorize", "-1.0.2") gives
     * "wellefen.colorize-1.0.2"; callers use it as the default before a better value is known.
     */
    public static String orDefault(String value, String suffix) {
        // Plain concatenation, so a null value yields the text "null" before the suffix.
        return value + suffix;
    }
}
