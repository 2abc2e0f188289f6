// Stand-in for AndroidX Core's Preconditions and ObjectsCompat checks.
package util;

import java.util.Objects;

public final class Checks {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) throw new IllegalArgumentException(message);
    }
}
