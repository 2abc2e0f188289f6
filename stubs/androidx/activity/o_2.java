// Stand-in for AndroidX Activity's FullyDrawnReporter.
package androidx.activity;

public final class o_2 {
    /** Tells the reporter's listeners the screen is fully drawn; none register here. */
    public static void a(o_2 reporter) {
    }
}
