// Stand-in for the Kotlin string-concatenation helper used by AndroidX Transition's TransitionValues.
package app.text;

public final class ConfigHelper {
    public static String appendSection(String text, String section) {
        return text + section;
    }
}
