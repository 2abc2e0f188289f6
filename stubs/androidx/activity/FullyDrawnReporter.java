// Stand-in for AndroidX Activity's FullyDrawnReporter.
package androidx.activity;

public final class FullyDrawnReporter {
    /** Tells the reporter's listeners the screen is fully drawn; none register here. */
    public static void fullyDrawnReported(FullyDrawnReporter reporter) {
    }
}
